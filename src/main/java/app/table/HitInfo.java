package app.table;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;

/**
 * What lies at a world point of a graph: the topmost visible node there, else the first edge whose
 * line passes there. HitResult and Tolerance extend it.
 */
public class HitInfo {
    private Node2 node;
    private Edge edge;

    public HitInfo(PaintContext graph, double x, double y) {
        // With no graph, both node and edge stay null.
        if (graph == null) {
            return;
        }
        // in paint order: a group lies under its members
        for (java.util.Iterator it = DefaultLayer.elements(graph, 1).iterator(); it.hasNext(); ) {
            // No break here: later elements paint on top, so the last one containing the point
            // wins.
            Node2 n = (Node2) it.next();
            NodeView v = graph.getNodeView(n);
            if (v != null && v.isVisible() && v.contains(x, y)) {
                node = n;
            }
        }
        // Edges are tested only when no node was hit, and the first edge containing the point
        // wins.
        for (EdgeCursor c = graph.edges(); node == null && edge == null && c.ok(); c.next()) {
            EdgeView v = graph.getEdgeView(c.edge());
            if (v != null && v.contains(x, y)) {
                edge = c.edge();
            }
        }
    }

    /** The hit node, or null. */
    public Node2 getNode() { return node; }
    public boolean isNode() { return node != null; }
    /** The hit edge (only when no node is hit), or null. */
    public Edge getEdge() { return edge; }
    public boolean isEdge() { return edge != null; }
}
