package app.table;

/**
 * Marker type of the unused second constructor argument of the painter adapters and layer passes.
 */
final class LayerPainterAccess {
    /**
     * A private constructor that this class never calls; only the type is used.
     */
    private LayerPainterAccess() {
    }
}
