package app.table;

/**
 * One step of an incremental walk: each call works until the walk has something pending and
 * tells whether the step is done. Not a node cursor (that is app.reflect.NodeCursor).
 */
interface NodeCursor {
    /**
     * True when the step has finished; false means it paused with something pending.
     */
    boolean hasNext();
}
