package app.data;

import a.copy.CollectionCursors;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import java.util.Collection;

/**
 * Cursors over plain collections; same as a.copy.CollectionCursors.
 */
public final class Cursors {
    private Cursors() {
    }

    public static NodeCursor nodeCursor(Collection nodes) {
        return CollectionCursors.nodeCursor(nodes);
    }

    public static EdgeCursor edgeCursor(Collection edges) {
        return CollectionCursors.edgeCursor(edges);
    }
}
