package app.table;

import app.reflect.Visitor;

/**
 * An edit record bound to one graph of an EdgeBuilder that replays itself onto another of its
 * graphs. The records name the replay three ways; each alias falls through to the next, so a
 * record implements one of them.
 */
interface EdgeFilter {
    /**
     * Checked before each replay; false skips that graph.
     */
    boolean accepts(Visitor g);

    /** Replays the edit onto g. */
    default void clearLinks(Visitor g) {
        // Each default calls the next, so a record overrides any one of the three; overriding none
        // throws UnsupportedOperationException.
        clearFrom(g);
    }

    default void clearFrom(Visitor g) {
        processAll(g);
    }

    default void processAll(Visitor g) {
        throw new UnsupportedOperationException();
    }
}
