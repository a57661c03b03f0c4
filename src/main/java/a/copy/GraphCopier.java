package a.copy;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.Visitor;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies given nodes and edges of a graph into another through a CopyFactory; an edge is copied
 * only when both its ends are.
 */
public class GraphCopier {
    private final CopyFactory factory;

    public GraphCopier(CopyFactory factory) {
        this.factory = factory;
    }

    /** Copies into target, or into factory.getType() when target is null, and returns that graph. */
    public Visitor copy(Visitor source, NodeCursor nodes, EdgeCursor edges, Visitor target) {
        // Copies go into the factory's graph when no target is given.
        if (target == null) {
            target = factory.getType();
        }
        Map<Node2, Node2> nodeMap = new HashMap<Node2, Node2>();
        Map<Edge, Edge> edgeMap = new HashMap<Edge, Edge>();
        // The factory gets the maps before any element exists and sees them fill while copying.
        factory.setupWithMaps(source, target, nodeMap, edgeMap);
        // All nodes are copied before any edge, so every edge can find its ends' copies. Both
        // cursors are left exhausted.
        for (; nodes.ok(); nodes.next()) {
            Node2 n = nodes.node();
            // A node seen twice is copied twice, and the map keeps the last copy.
            nodeMap.put(n, factory.createNode(target, n));
        }
        for (; edges.ok(); edges.next()) {
            Edge e = edges.edge();
            Node2 s = nodeMap.get(e.source());
            Node2 t = nodeMap.get(e.target());
            // An edge is skipped when an end was not in the node cursor or createNode returned
            // null.
            if (s != null && t != null) {
                edgeMap.put(e, factory.createEdge(target, s, t, e));
            }
        }
        return target;
    }
}
