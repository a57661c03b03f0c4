package app.table;

/** Forward cursor over the bends of an edge realizer. */
public interface LabelCursor {
    boolean hasNext();

    void next();

    /**
     * The bend at the cursor; next moves on to the following one.
     */
    BlockItem current();
}
