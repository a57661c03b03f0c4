package app.table;

/**
 * One step of an incremental walk: advance works while nothing is pending and returns true when
 * the step is done.
 */
interface NodeSequence {
    /**
     * False means the step paused because something is pending; call again after draining it.
     */
    boolean advance();
}
