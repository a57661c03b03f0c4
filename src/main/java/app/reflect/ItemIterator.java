package app.reflect;

/**
 * Cursor over graph elements; hasMore() is one more name of ok(), step() of next(), unstep() of back().
 */
public interface ItemIterator extends ElementIterator {
    boolean hasMore();

    Edge edge();

    Node2 node();

    void step();

    void back();

    void unstep();

    /** Moves to the first element. */
    void rewind();

    /** Moves to the last element, for backward scans. */
    void reset();
}
