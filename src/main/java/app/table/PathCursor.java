package app.table;

/** Forward cursor over the bends of an edge realizer, in path order. */
public interface PathCursor {
    /**
     * False once the cursor has moved past the last bend; test it before current.
     */
    boolean ok();

    void next();

    ControlPoint current();
}
