package org.priledor.tree;

import app.reflect.Edge;
import app.reflect.ItemIterator;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import layout.LayoutGraph;

/**
 * Ranks the nodes of a tree (forest) breadth-first from its roots, nodes without incoming edges
 * (or the first node if there is none); the first edge reaching a node is its parent edge.
 */
public class RankingStage {
    private LayoutInfo info;

    public LayoutInfo rank(LayoutGraph graph) {
        info = new LayoutInfo();
        List<Node2> queue = new ArrayList<Node2>();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            // Nodes without incoming edges are roots, in graph order.
            if (nc.node().firstInEdge() == null) {
                queue.add(nc.node());
            }
        }
        // If every node has an incoming edge, the first node is the only root; an empty graph has
        // none.
        if (queue.isEmpty() && graph.nodeCount() > 0) {
            queue.add(graph.nodes().node());
        }
        info.getRoots().addAll(queue);
        // Nodes reachable from no root are never queued and keep default info.
        Set<Node2> seen = new HashSet<Node2>(queue);
        for (int i = 0; i < queue.size(); i++) {
            Node2 n = queue.get(i);
            LayoutInfo.NodeInfo ni = info.getNodeInfo(n);
            for (ItemIterator it = n.edges(); it.ok(); it.next()) {
                Edge e = it.edge();
                Node2 child = e.target();
                // Only outgoing edges count. add is false for a node seen before, so only the
                // first edge reaching a node becomes its parent edge.
                if (e.source() == n && seen.add(child)) {
                    LayoutInfo.NodeInfo ci = info.getNodeInfo(child);
                    ci.rank = ni.rank + 1;
                    ci.parentEdge = e;
                    ni.children.add(child);
                    queue.add(child);
                }
            }
        }
        return info;
    }

    static LayoutInfo getLayoutInfo(RankingStage stage) {
        return stage.info;
    }
}
