/*
 * Wraps plain collections as node or edge cursors through ArrayCursor, in the collection's
 * iteration order.
 */
package a.copy;

import app.reflect.ArrayCursor;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import java.util.Collection;

/**
 * Cursors over plain collections, in the collections' order.
 */
public class CollectionCursors {
    /**
     * Only static factories are meant for use.
     */
    protected CollectionCursors() {
    }

    public static NodeCursor nodeCursor(Collection nodes) {
        return new ArrayCursor(nodes);
    }

    public static EdgeCursor edgeCursor(Collection edges) {
        return new ArrayCursor(edges);
    }
}
