package app.graph.layout2;

/**
 * Where TreeLayouter put a leaf: its grid lane and the leading and trailing parts to take off
 * again when writing sizes back.
 */
final class LayoutEntry {
    final Object item;
    final double leading;
    final double trailing;

    /**
     * The fields are final, so an entry records one placement and is never updated.
     */
    LayoutEntry(Object item, double leading, double trailing) {
        this.item = item;
        this.leading = leading;
        this.trailing = trailing;
    }
}
