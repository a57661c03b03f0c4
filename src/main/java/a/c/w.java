/*
 * Places a node label outside its node, on the side facing away from the node's edges, working
 * this out afresh on each placement call. getLabelPlacement adds unit vectors pointing from each
 * neighbour's centre toward this node. It then picks the nearest of eight compass directions and
 * passes that position bit to an x model with all eight outside positions (mask 255) at distance
 * 4. The parameter itself carries no information.
 */
package a.c;

import app.reflect.Edge;
import app.reflect.ItemIterator;
import app.reflect.Node2;
import app.table.Graph;
import app.table.NodeView;

/**
 * "Edge-opposite" node-label model: the label sits outside the node on the side facing away from
 * its edges (north when the node has none), at the moment it is placed.
 */
public class w implements a.layout.LabelModel {
    /**
     * The order matches the first eight x position bits: N, NW, NE, E, W, S, SW, SE.
     */
    static final double[][] DIRS = {{0, -1}, {-1, -1}, {1, -1}, {1, 0}, {-1, 0}, {0, 1}, {-1, 1}, {1, 1}};
    final x outside = new x(255, 4);

    public w(Graph graph, Node2 node) {
    }

    public Object getDefaultParameter() {
        return new Integer(0);
    }

    public Object createParameter(a.geom.OrientedRectangle box, NodeView node) {
        return getDefaultParameter();
    }

    public a.geom.OrientedRectangle getLabelPlacement(a.geom.Size size, NodeView node, Object param) {
        double dx = 0, dy = 0;
        Node2 v = node.getGraphNode();
        if (v != null && v.getGraph() instanceof Graph) {
            Graph g = (Graph) v.getGraph();
            for (ItemIterator it = v.edges(); it.ok(); it.next()) {
                Edge e = (Edge) it.current();
                NodeView o = g.getNodeView(e.opposite(v));
                // Skips neighbours without a view, and self-loops, whose opposite end is this
                // node.
                if (o != null && o != node) {
                    double ex = o.getCenterX() - node.getCenterX(), ey = o.getCenterY() - node.getCenterY();
                    double len = Math.hypot(ex, ey);
                    // A neighbour whose centre coincides with this node's has no direction, so it
                    // adds nothing.
                    if (len > 0) {
                        dx -= ex / len;
                        dy -= ey / len;
                    }
                }
            }
        }
        // North (index 0) is used when there are no edges or the vectors cancel out.
        int best = 0;
        if (dx != 0 || dy != 0) {
            double bestDot = -Double.MAX_VALUE;
            for (int i = 0; i < DIRS.length; i++) {
                // Dividing by the direction's length scores diagonals fairly: the sum (1, -1)
                // gives N 1 but NE about 1.41, so NE wins.
                double dot = (DIRS[i][0] * dx + DIRS[i][1] * dy) / Math.hypot(DIRS[i][0], DIRS[i][1]);
                // The strict comparison keeps the earlier index on ties.
                if (dot > bestDot) {
                    bestDot = dot;
                    best = i;
                }
            }
        }
        return outside.getLabelPlacement(size, node, new Integer(1 << best));
    }
}
