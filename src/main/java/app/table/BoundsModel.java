package app.table;

/**
 * Keeps a cached content region that a zoom change invalidates.
 */
interface BoundsModel {
    /**
     * Drops the cached region; a zoom change calls for this so the region is computed anew.
     */
    void resetBounds();
}
