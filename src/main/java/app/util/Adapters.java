package app.util;

import app.reflect.NodeMap;
import app.table.NodeCellEditor;

/**
 * Adapts a single cell editor into a node map that gives it for every node.
 */
public final class Adapters {
    private Adapters() {
    }

    public static NodeMap adapt(NodeCellEditor editor) {
        // Every node gets this same editor, and writes to the map throw.
        return new ConstantMap(editor);
    }
}
