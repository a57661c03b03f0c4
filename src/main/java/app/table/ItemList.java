package app.table;

/** The bends of an edge as a path calculator sees them. */
public interface ItemList {
    /**
     * True when the edge has no bends.
     */
    boolean isEmpty();

    int size();
}
