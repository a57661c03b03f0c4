package app.graph.tree;

/** Access marker: the extra parameter of TreeSelectionSync's package constructor. */
final class TreeAccess {
    /**
     * Nothing outside this class can create one, so callers pass null.
     */
    private TreeAccess() {
    }
}
