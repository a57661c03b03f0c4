package app.layout;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeMap;
import app.reflect.NodeMap;
import app.util.MapFactory;
import java.util.HashMap;
import layout.EdgeLayoutData;

/** Layout graph with per-edge label layouts and node/edge maps, as the orthogonal and module code use it. */
public class LayoutGraph extends layout.LayoutGraph {
    private static final EdgeLayoutData[] NONE = new EdgeLayoutData[0];
    /**
     * owners is the reverse of labels, and both are filled only by setEdgeLabelLayouts.
     */
    private final HashMap<Edge, EdgeLayoutData[]> labels = new HashMap<Edge, EdgeLayoutData[]>();
    private final HashMap<EdgeLayoutData, Edge> owners = new HashMap<EdgeLayoutData, Edge>();

    public EdgeMap createEdgeMap() {
        return (EdgeMap) MapFactory.createMap();
    }

    public NodeMap createNodeMap() {
        return MapFactory.createNodeMap();
    }

    /** Maps are plain hash maps; nothing to release. */
    public void disposeEdgeMap(EdgeMap map) {
    }

    public void disposeNodeMap(NodeMap map) {
    }

    public Edge[] getEdgeArray() {
        // Sized from edgeCount, so edges() must yield exactly that many edges.
        Edge[] a = new Edge[edgeCount()];
        int i = 0;
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            a[i++] = ec.edge();
        }
        return a;
    }

    /** The label layouts of the edge; an empty array when it has none. */
    public EdgeLayoutData[] getEdgeLabelLayouts(Edge edge) {
        EdgeLayoutData[] a = labels.get(edge);
        // A shared zero-length array, so no allocation for edges without labels.
        return a == null ? NONE : a;
    }

    public void setEdgeLabelLayouts(Edge edge, EdgeLayoutData[] layouts) {
        // Stored as given, not copied, so later writes into the array show through here.
        labels.put(edge, layouts);
        for (EdgeLayoutData l : layouts) {
            owners.put(l, edge);
        }
    }

    public EdgeLayoutData[] getLayoutData(Edge edge) {
        return getEdgeLabelLayouts(edge);
    }

    /** The edge owning the label layout. */
    public Edge getEdge(EdgeLayoutData labelLayout) {
        // null for a label layout never passed to setEdgeLabelLayouts.
        return owners.get(labelLayout);
    }
}
