package app.table;

/** A bend of an edge realizer as the delete action sees it; ControlPoint is the bend class. */
public interface BlockItem {
    /**
     * Whether this bend may be selected.
     */
    boolean canSelect();
}
