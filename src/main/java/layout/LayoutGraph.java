package layout;

import app.geom.Box;
import app.geom.Dimension;
import app.geom.Point;
import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.Visitor;
import java.util.HashMap;

/**
 * Layout graph: a graph with a box per node and, per edge end, a port offset from the node centre
 * (the "position") and an extent. Canonical layout graph; app.layout.LayoutGraph extends it.
 */
public class LayoutGraph extends Visitor {
    /**
     * Size of a node whose box was never set.
     */
    static final double DEFAULT_SIZE = 30;

    /**
     * Per node: x, y, width, height of the top-left-anchored box.
     */
    private final HashMap<Object, double[]> boxes = new HashMap<Object, double[]>();
    private final HashMap<Object, Point[]> ends = new HashMap<Object, Point[]>();

    private double[] box(Object node) {
        double[] b = boxes.get(node);
        // Created and stored on first access, so even a getter adds an entry; an unknown node
        // reads as (0, 0, 30, 30).
        if (b == null) {
            b = new double[] {0, 0, DEFAULT_SIZE, DEFAULT_SIZE};
            boxes.put(node, b);
        }
        return b;
    }

    public double getX(Node node) {
        return box(node)[0];
    }

    public double getY(Node node) {
        return box(node)[1];
    }

    public double getWidth(Node node) {
        return box(node)[2];
    }

    public double getHeight(Node node) {
        return box(node)[3];
    }

    public Box getNodeBox(Node node) {
        double[] b = box(node);
        // A new Box each time; changing it leaves the graph unchanged.
        return new Box(b[0], b[1], b[2], b[3]);
    }

    public void setLocation(Node node, double x, double y) {
        double[] b = box(node);
        b[0] = x;
        // Size stays as it was, the 30x30 default for a new node.
        b[1] = y;
    }

    /** Places the node's top-left corner at the point. */
    public void setLocation(Node node, Point topLeft) {
        setLocation(node, topLeft.x, topLeft.y);
    }

    public void setSize(Node node, double width, double height) {
        double[] b = box(node);
        b[2] = width;
        b[3] = height;
    }

    public void setSize(Node node, Dimension size) {
        setSize(node, size.width, size.height);
    }

    /** 0 source position, 1 target position, 2 source extent, 3 target extent. */
    private Point end(Edge edge, int i) {
        Point[] p = ends.get(edge);
        // Unset values read as the origin: port at the node centre, zero extent.
        return p == null || p[i] == null ? Point.ORIGIN : p[i];
    }

    private void setEnd(Edge edge, int i, Point value) {
        Point[] p = ends.get(edge);
        if (p == null) {
            // All four slots are created on the first set; the others stay null and read as the
            // origin.
            p = new Point[4];
            ends.put(edge, p);
        }
        // The point is stored as given, not copied.
        p[i] = value;
    }

    /** The source port as offset from the source node's centre. */
    public Point getSourcePosition(Edge edge) {
        return end(edge, 0);
    }

    public Point getTargetPosition(Edge edge) {
        return end(edge, 1);
    }

    public void setSourcePosition(Edge edge, Point offset) {
        setEnd(edge, 0, offset);
    }

    public void setTargetPosition(Edge edge, Point offset) {
        setEnd(edge, 1, offset);
    }

    /** Space the edge's source end needs beside its node (x before, y after the port). */
    public Point getSourceExtent(Edge edge) {
        return end(edge, 2);
    }

    public Point getTargetExtent(Edge edge) {
        return end(edge, 3);
    }

    public void setSourceExtent(Edge edge, Point extent) {
        setEnd(edge, 2, extent);
    }

    public void setTargetExtent(Edge edge, Point extent) {
        setEnd(edge, 3, extent);
    }

    /** Absolute source end point: the source node centre plus the source position. */
    public Point getSourcePoint(Edge edge) {
        Point p = getSourcePosition(edge);
        Node n = edge.source();
        // E.g. a 30x30 node at (10, 20) with source position (5, 0) gives (30, 35).
        return new Point(getX(n) + getWidth(n) / 2 + p.x, getY(n) + getHeight(n) / 2 + p.y);
    }

    public Point getTargetPoint(Edge edge) {
        Point p = getTargetPosition(edge);
        Node n = edge.target();
        return new Point(getX(n) + getWidth(n) / 2 + p.x, getY(n) + getHeight(n) / 2 + p.y);
    }
}
