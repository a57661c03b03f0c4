package app.table;

import app.reflect.Node2;
import app.reflect.ValueMap;

/**
 * The text of each node of a graph as a value map: the values a TreeEditController edits with a
 * DefaultNodeEditor.
 */
public class NodeTextMap implements ValueMap {
    private final Graph2D graph;

    public NodeTextMap(Graph2D graph) {
        this.graph = graph;
    }

    /** The node's label text, null for a node without labels. */
    public Object get(Object node) {
        NodeView v = graph.getNodeView((Node2) node);
        // labelCount is checked first because getLabelText would otherwise create a label.
        return v.labelCount() > 0 ? v.getLabelText() : null;
    }

    public boolean getBool(Object node) {
        // Only text equal to "true", in any case, gives true; null and any other text give false.
        return Boolean.valueOf(String.valueOf(get(node))).booleanValue();
    }

    public void put(Object node, Object value) {
        // Null is stored as empty text; setText adds a first label when the node has none.
        graph.getNodeView((Node2) node).setText(value == null ? "" : value.toString());
    }

    public void set(Object node, Object value) {
        put(node, value);
    }

    public void setBool(Object node, boolean value) {
        put(node, String.valueOf(value));
    }
}
