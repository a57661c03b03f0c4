package app.table;

import app.data.DataMap;
import app.data.EdgeMap;
import app.data.Scalable;
import app.reflect.Edge;
import app.reflect.Node2;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A layout change of a graph: node frames and edge end points before (taken from the graph) and
 * after; scale(f) puts the graph at fraction f of the way.
 */
class LayoutParams implements Scalable {
    private final PaintContext graph;
    private final Map sourceFrames = new HashMap();
    private final Map targetFrames;
    private final Pair sourcePorts;
    private final Pair targetPorts;

    /**
     * @param frames target frame (Rectangle2D) per Node2
     * @param ports target source/target end points (Point[2]) per Edge; may be empty
     */
    LayoutParams(PaintContext graph, Map frames, Map ports) {
        this.graph = graph;
        this.targetFrames = frames;
        // Start frames are read from the graph now, so build this before the graph changes. Only
        // nodes with a target frame are tracked.
        for (Iterator it = frames.keySet().iterator(); it.hasNext(); ) {
            Node2 n = (Node2) it.next();
            sourceFrames.put(n, graph.getNodeView(n).getBounds());
        }
        // Both pairs are built from the same ports map, so every edge has a source entry and a
        // target entry.
        sourcePorts = ports(graph, ports, 0);
        targetPorts = ports(graph, ports, 1);
    }

    private static Pair ports(PaintContext graph, Map ports, int end) {
        Pair p = new Pair(new HashMap(), new HashMap());
        for (Iterator it = ports.keySet().iterator(); it.hasNext(); ) {
            Edge e = (Edge) it.next();
            EdgeView v = graph.getEdgeView(e);
            p.from.put(e, end == 0 ? v.getSourcePoint() : v.getTargetPoint());
            // Each ports value is a Point[2]: index 0 is the source end and index 1 is the target
            // end.
            p.to.put(e, ((Point[]) ports.get(e))[end]);
        }
        return p;
    }

    static DataMap getSourceMap(final LayoutParams p) {
        // Hands out the live map, not a copy.
        return () -> p.sourceFrames;
    }

    static DataMap getTargetMap(final LayoutParams p) {
        return () -> p.targetFrames;
    }

    /** Source end points of the edges: first before, second after. */
    static EdgeMap getSourcePorts(LayoutParams p) {
        return p.sourcePorts;
    }

    /** Target end points of the edges: first before, second after. */
    static EdgeMap getTargetPorts(LayoutParams p) {
        return p.targetPorts;
    }

    /**
     * f 0 gives the start layout and f 1 gives the target. Example: x going from 10 to 50 at f
     * 0.25 gives 20.
     */
    public void scale(double f) {
        for (Iterator it = targetFrames.keySet().iterator(); it.hasNext(); ) {
            Node2 n = (Node2) it.next();
            Rectangle2D s = (Rectangle2D) sourceFrames.get(n);
            Rectangle2D t = (Rectangle2D) targetFrames.get(n);
            graph.getNodeView(n).setFrame(mix(s.getX(), t.getX(), f), mix(s.getY(), t.getY(), f),
                mix(s.getWidth(), t.getWidth(), f), mix(s.getHeight(), t.getHeight(), f));
        }
        // Only edges given in ports are touched; every other edge keeps its end points.
        for (Iterator it = sourcePorts.to.keySet().iterator(); it.hasNext(); ) {
            Edge e = (Edge) it.next();
            EdgeView v = graph.getEdgeView(e);
            v.setSourcePoint(sourcePorts.at(e, f));
            v.setTargetPoint(targetPorts.at(e, f));
        }
        // Views refresh once, after all frames and ends have been set.
        graph.updateViews();
    }

    private static double mix(double a, double b, double f) {
        // f outside 0..1 goes beyond the two layouts instead of clamping.
        return a + (b - a) * f;
    }

    /** Per-edge points before (first) and after (second). */
    private static final class Pair implements EdgeMap {
        final Map from;
        final Map to;

        Pair(Map from, Map to) {
            this.from = from;
            this.to = to;
        }

        public Object getFirst() {
            return from;
        }

        public Object getSecond() {
            return to;
        }

        Point at(Object e, double f) {
            Point a = (Point) from.get(e);
            Point b = (Point) to.get(e);
            // Each axis is interpolated on its own, just like the frames.
            return new Point(mix(a.getX(), b.getX(), f), mix(a.getY(), b.getY(), f));
        }
    }
}
