package app.table;

/**
 * Holds the view that graph events refresh.
 */
class ViewHost {
    /**
     * Fixed for the life of the holder.
     */
    final Canvas view;

    ViewHost(Canvas view) {
        this.view = view;
    }
}
