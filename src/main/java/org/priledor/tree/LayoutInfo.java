package org.priledor.tree;

import app.layout.DirectionSet;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import layout.PortInfo;

/** Per-run data of the tree layout: rank, parent edge and children per node, port info per edge. */
public class LayoutInfo {
    /**
     * One shared instance serves every edge that has no port info of its own.
     */
    private static final PortInfo ANY = DirectionSet.of((byte) 0);

    private final HashMap<Node2, NodeInfo> nodes = new HashMap<Node2, NodeInfo>();
    private final HashMap<Edge, EdgeInfo> edges = new HashMap<Edge, EdgeInfo>();
    private final List<Node2> roots = new ArrayList<Node2>();

    public NodeInfo getNodeInfo(Node2 node) {
        // Created on first request, so every node asked about gets info. A node that ranking never
        // reached keeps rank 0 and no parent edge.
        NodeInfo i = nodes.get(node);
        if (i == null) {
            i = new NodeInfo();
            nodes.put(node, i);
        }
        return i;
    }

    /** The edge's info; edges without one may use any side at either end. */
    public EdgeInfo getEdgeInfo(Edge edge) {
        EdgeInfo i = edges.get(edge);
        if (i == null) {
            i = new EdgeInfo(ANY, ANY);
            edges.put(edge, i);
        }
        return i;
    }

    /** Root nodes in graph order. */
    public List<Node2> getRoots() {
        return roots;
    }

    /** Rank, parent edge and ordered children of one node. */
    public static class NodeInfo {
        /**
         * 0 for roots; a child's rank is its parent's rank plus one.
         */
        int rank;
        Edge parentEdge;
        /**
         * Filled in the order ranking found the children; replaced when a child ordering sets a
         * sorted list.
         */
        NodeList children = new NodeList();

        public int getRank() {
            return rank;
        }

        public Edge getParentEdge() {
            return parentEdge;
        }

        public NodeCursor getChildren() {
            return children.nodes();
        }

        public void setChildren(NodeList children) {
            this.children = children;
        }
    }
}
