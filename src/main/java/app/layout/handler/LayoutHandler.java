package app.layout.handler;

import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Splits edges of a layout graph into port stubs and tells SplitListeners. A split of u-v into n
 * gives n stub nodes s with a clone edge u-s and a stub edge s-v each.
 */
public class LayoutHandler {
    private final LayoutGraph graph;
    private final List<SplitListener> listeners = new ArrayList<SplitListener>();
    /**
     * Maps every edge a split creates, clone or stub edge, to the edge that was split.
     */
    private final HashMap<Edge, Edge> origins = new HashMap<Edge, Edge>();
    /**
     * Holds only the source-side clones, always with TRUE; it is read by containsKey.
     */
    private final HashMap<Edge, Boolean> clones = new HashMap<Edge, Boolean>();
    /**
     * Filled only by registerNode; split does not add its stub nodes here.
     */
    private final List<Node2> stubs = new ArrayList<Node2>();

    public LayoutHandler(LayoutGraph graph) {
        this.graph = graph;
    }

    public LayoutGraph getGraph() {
        return graph;
    }

    public void addListener(SplitListener l) {
        listeners.add(l);
    }

    public void removeListener(SplitListener l) {
        listeners.remove(l);
    }

    /** Edges created by a split are handled here and get no port count of their own. */
    public boolean isHandled(Edge edge) {
        return origins.containsKey(edge);
    }

    public boolean isClone(Edge edge) {
        return clones.containsKey(edge);
    }

    /** The split edge an edge was made from; the edge itself if it was not. */
    public Edge getOriginal(Edge edge) {
        // One step only: if a clone is split again, the new edges map to that clone, not to the
        // first edge.
        Edge o = origins.get(edge);
        return o == null ? edge : o;
    }

    public void registerNode(Node2 stub) {
        stubs.add(stub);
    }

    public List<Node2> getStubNodes() {
        // Returns the live list, not a copy.
        return stubs;
    }

    /** Splits the edge into count clones and returns them. */
    public Edge[] split(Edge edge, int count) {
        // Count 0 creates nothing but still notifies listeners; a negative count throws
        // NegativeArraySizeException. Splitting u-v with count 2 adds 2 stubs and 4 edges, all
        // handled, 2 of them clones.
        Edge[] result = new Edge[count];
        for (int i = 0; i < count; i++) {
            Node2 stub = graph.createNode();
            result[i] = graph.createEdge(edge.source(), stub);
            origins.put(result[i], edge);
            clones.put(result[i], Boolean.TRUE);
            // The stub-to-target edge is recorded as handled but is not a clone and is not
            // returned.
            origins.put(graph.createEdge(stub, edge.target()), edge);
        }
        // Iterates a copy, so a listener may add or remove listeners during the call.
        for (SplitListener l : new ArrayList<SplitListener>(listeners)) {
            l.onNodeSplit(edge, result);
        }
        return result;
    }
}
