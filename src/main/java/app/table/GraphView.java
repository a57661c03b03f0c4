package app.table;

import app.reflect.Edge;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A port of a node realizer: a connection point for edge ends, kept as an offset from the node
 * centre; selectable and movable. The port is its own context (getContext().getMapper()).
 */
public class GraphView {
    /** Maps between port positions (offsets from the owner's centre) and view points. */
    public interface Mapper {
        a.geom.Point mapPoint(GraphView port, PointDouble p);

        PointDouble snap(Object item, a.geom.Point p);
    }

    /** Default mapping: a point is kept inside the owning node's box. */
    static final Mapper INSIDE = new Mapper() {
        public a.geom.Point mapPoint(GraphView port, PointDouble p) {
            AnchorOffset o = (AnchorOffset) p;
            // Offset plus the owner's current centre, so the port follows the node when it moves.
            return new a.geom.Point(port.owner.getCenterX() + o.dx, port.owner.getCenterY() + o.dy);
        }

        public PointDouble snap(Object item, a.geom.Point p) {
            NodeView n = (NodeView) item;
            // Clamps into the node box: for a box spanning x 0 to 20 and p.x = 25, x becomes 20,
            // an offset of 10 from centre 10.
            double x = Math.max(n.getX(), Math.min(n.getX() + n.getWidth(), p.x));
            double y = Math.max(n.getY(), Math.min(n.getY() + n.getHeight(), p.y));
            a.geom.Point d = new a.geom.Point(x - n.getCenterX(), y - n.getCenterY());
            // The clamped offset, stored relative to the node centre.
            return new AnchorOffset(null, d, d);
        }
    };

    private static final double SIZE = 6;

    private final NodeView owner;
    private double dx, dy;
    private boolean selected;
    private final List edges = new ArrayList();

    public GraphView(NodeView owner, double dx, double dy) {
        this.owner = owner;
        this.dx = dx;
        this.dy = dy;
    }

    /** The port at the source (atSource) or target end of edge, or null. */
    public static GraphView findSegment(PaintContext graph, Edge edge, boolean atSource) {
        NodeView view = graph.getNodeView(atSource ? edge.getSource() : edge.getTarget());
        for (int i = 0; view != null && i < view.getSegmentCount(); i++) {
            // The first port of the end node that lists the edge wins.
            if (view.getSegment(i).edges.contains(edge)) {
                return view.getSegment(i);
            }
        }
        return null;
    }

    /** Connects an edge end to this port. */
    public void addEdge(Edge e) {
        // Adding the same edge twice has no effect.
        if (!edges.contains(e)) {
            edges.add(e);
        }
    }

    public void removeEdge(Edge e) {
        edges.remove(e);
    }

    /** True when the port is selected. */
    public boolean canSelect() { return selected; }
    public void setSelected(boolean s) { selected = s; }

    public GraphView getContext() { return this; }
    public Mapper getMapper() { return INSIDE; }

    /** The owning node realizer. */
    public NodeView getItem() { return owner; }

    /** Moves the port to p, an offset from the owner's centre as the mapper gives it. */
    public void setPoint(PointDouble p) {
        AnchorOffset o = (AnchorOffset) p;
        dx = o.dx;
        dy = o.dy;
        // Repaints the owner so the port shows at its new place.
        owner.repaint();
    }

    /** Adds the port's box to r. */
    public void updateBounds(Rectangle2D r) {
        // A 6 by 6 box centred on the port: centre (10, 10) with offset (5, 0) gives x 12 to 18
        // and y 7 to 13.
        NodeView.union(r, owner.getCenterX() + dx - SIZE / 2, owner.getCenterY() + dy - SIZE / 2, SIZE, SIZE);
    }
}
