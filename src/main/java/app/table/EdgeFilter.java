package app.table;

import app.reflect.Visitor;

/**
 * An edit record bound to one graph of an EdgeBuilder that replays itself onto another of its
 * graphs. The records name the replay three ways; each alias falls through to the next, so a
 * record implements one pair.
 */
interface EdgeFilter {
    boolean accepts(Visitor g);

    /** Replays the edit onto g and returns the record of what it did there. */
    default EdgeFilter copyFor(Visitor g) {
        return createChild(g);
    }

    /** Replays the edit onto g. */
    default void clearLinks(Visitor g) {
        clearFrom(g);
    }

    default EdgeFilter createChild(Visitor g) {
        return subset(g);
    }

    default void clearFrom(Visitor g) {
        processAll(g);
    }

    default EdgeFilter subset(Visitor g) {
        throw new UnsupportedOperationException();
    }

    default void processAll(Visitor g) {
        throw new UnsupportedOperationException();
    }
}
