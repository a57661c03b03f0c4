package app.table;

/** Bidirectional cursor over the bends of edge realizers. */
public interface Cursor {
    Object nextValue();

    Chain getCurrent();

    void seekNext();

    void advance();

    void retreat();

    void seekPrevious();

    boolean hasNext();

    int remove();
}
