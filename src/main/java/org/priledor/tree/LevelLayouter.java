package org.priledor.tree;

import app.geom.Point;
import app.layout.algorithms.tree.NodeLayoutDescriptor;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import layout.LayoutGraph;
import layout.MultiStageLayouter;

/**
 * Tree layout: ranks the nodes, lets the child ordering sort each parent's children, then places
 * each rank in its own layer (below the previous one, or to its right when horizontal) with the
 * children of a parent side by side in their order and the parent centred over them. A node's
 * NodeLayoutDescriptor (provider under NODE_DESCRIPTOR_KEY) aligns it in its layer: 0 at the
 * layer's top (left when horizontal, as without one), 0.5 centred, 1 at its bottom.
 */
public class LevelLayouter extends MultiStageLayouter {
    public static final String NODE_DESCRIPTOR_KEY = "org.priledor.tree.LevelLayouter.NODE_DESCRIPTOR";

    private ChildOrdering childOrdering = new ChildSorter();
    private final LayoutConfig config = new LayoutConfig();
    private double[] positions;
    private double[] spans;

    public void setChildOrdering(ChildOrdering ordering) {
        childOrdering = ordering;
    }

    public LayoutConfig getConfig() {
        return config;
    }

    protected void doLayoutCore(LayoutGraph graph) {
        // Ranking must run first, because roots and child lists exist only after it. The ordering
        // then rearranges the child lists that span and place walk.
        LayoutInfo info = new RankingStage().rank(graph);
        childOrdering.apply(graph, new LevelOrder(info), info, config);
        boolean h = config.isHorizontal();
        int n = graph.nodeCount();
        positions = new double[n];
        spans = new double[n];
        // Indexed by rank, holding the layer's thickest node across the layer. Ranks stay below
        // the node count, so n slots suffice.
        double[] size = new double[n];
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            int r = info.getNodeInfo(nc.node()).getRank();
            size[r] = Math.max(size[r], h ? graph.getWidth(nc.node()) : graph.getHeight(nc.node()));
        }
        // top[r] is where layer r starts. For example, thicknesses 30 and 50 with distance 40 give
        // tops 0, 70 and 160.
        double[] top = new double[n];
        for (int r = 1; r < n; r++) {
            top[r] = top[r - 1] + size[r - 1] + config.getLayerDistance();
        }
        double left = 0;
        // Root trees go side by side in root order; each starts after the previous tree's span
        // plus the node distance.
        for (Node2 root : info.getRoots()) {
            span(graph, info, root);
            place(info, root, left);
            left += spans[root.index()] + config.getNodeDistance();
        }
        DataProvider descriptors = graph.getDataProvider(NODE_DESCRIPTOR_KEY);
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Node2 v = nc.node();
            int r = info.getNodeInfo(v).getRank();
            NodeLayoutDescriptor d = descriptors == null ? null : (NodeLayoutDescriptor) descriptors.get(v);
            // The layer's slack for this node. With alignment 0.5, a 20-high node in a 60-high
            // layer sits 20 below the layer top.
            double free = size[r] - (h ? graph.getWidth(v) : graph.getHeight(v));
            double layer = top[r] + (d == null ? 0 : free * d.getAlignment());
            // positions holds centres, so the location subtracts half the node's extent along the
            // layer.
            double along = positions[v.index()];
            if (h) {
                graph.setLocation(v, layer, along - graph.getHeight(v) / 2);
            } else {
                graph.setLocation(v, along - graph.getWidth(v) / 2, layer);
            }
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            // Only tree edges, each the parent edge of its target, get new end points; all other
            // edges keep theirs.
            if (info.getNodeInfo(e.target()).getParentEdge() == e) {
                Node2 s = e.source();
                Node2 t = e.target();
                graph.setSourcePosition(e, h ? new Point(graph.getWidth(s) / 2, 0) : new Point(0, graph.getHeight(s) / 2));
                graph.setTargetPosition(e, h ? new Point(-graph.getWidth(t) / 2, 0) : new Point(0, -graph.getHeight(t) / 2));
            }
        }
    }

    /** Breadth of the subtree: the node or its children side by side, whichever is wider. */
    private double span(LayoutGraph graph, LayoutInfo info, Node2 v) {
        // Starts at minus one gap so that n children add n-1 gaps. A leaf stays negative and its
        // own size wins the max. For example, children 30 and 50 with distance 20 give -20+50+70 =
        // 80.
        double children = -config.getNodeDistance();
        for (NodeCursor c = info.getNodeInfo(v).getChildren(); c.ok(); c.next()) {
            children += span(graph, info, c.node()) + config.getNodeDistance();
        }
        double own = config.isHorizontal() ? graph.getHeight(v) : graph.getWidth(v);
        spans[v.index()] = Math.max(own, children);
        return spans[v.index()];
    }

    private void place(LayoutInfo info, Node2 v, double left) {
        double total = spans[v.index()];
        // The parent is centred on its whole subtree span, and so over its children when they are
        // the wider part.
        positions[v.index()] = left + total / 2;
        double children = -config.getNodeDistance();
        for (NodeCursor c = info.getNodeInfo(v).getChildren(); c.ok(); c.next()) {
            children += spans[c.node().index()] + config.getNodeDistance();
        }
        // Children are centred within the span; the clamp keeps a leaf's negative sum from
        // shifting x. For example, span 100 and children 80 put the first child at left+10.
        double x = left + (total - Math.max(children, 0)) / 2;
        for (NodeCursor c = info.getNodeInfo(v).getChildren(); c.ok(); c.next()) {
            place(info, c.node(), x);
            x += spans[c.node().index()] + config.getNodeDistance();
        }
    }

    /** Centre of each node along its layer, by node index, from the last layout. */
    static double[] getPositions(LevelLayouter layouter) {
        return layouter.positions;
    }
}
