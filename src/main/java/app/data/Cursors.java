package app.data;

import a.copy.CollectionCursors;

/**
 * Cursors over plain collections, in the collections' order.
 */
public final class Cursors extends CollectionCursors {
    /**
     * Private constructor: the class has no instances.
     */
    private Cursors() {
    }
}
