package layout;

import app.geom.OrientedBox;
import app.geom.Point;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.EdgeView;
import app.table.NodeView;
import app.table.PaintContext;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout copy of a view graph: nodes and edges are copied with the node boxes, edge ends and edge
 * label boxes; the original's data providers answer for the copy's items. commit() writes the node
 * boxes and edge paths back to the realizers. Maps items both ways and exposes the original's layout.
 */
public class LayoutGraphAdapter extends app.layout.LayoutGraph {
    /** Time in ms that commit() plays the result on a showing view. */
    private static final long PLAY_TIME = 300;

    /**
     * Every copy item is answered from this graph's realizers, and commit() writes back to them.
     */
    private final PaintContext original;
    /**
     * Copy to original. pair() fills this together with copies so the two maps stay inverse.
     */
    private final Map<Object, Object> originals = new HashMap<Object, Object>();
    /**
     * Original to copy. Edge creation relies on this holding every node before the first edge is
     * copied.
     */
    private final Map<Object, Object> copies = new HashMap<Object, Object>();

    public LayoutGraphAdapter(PaintContext original) {
        this.original = original;
        // Pairs the graphs themselves, so getOriginal(this) returns the original graph.
        pair(original, this);
        for (NodeCursor nc = original.nodes(); nc.ok(); nc.next()) {
            Node2 n = nc.node();
            Node2 c = createNode();
            pair(n, c);
            NodeView v = original.getNodeRealizer(n);
            setLocation(c, v.getX(), v.getY());
            setSize(c, v.getWidth(), v.getHeight());
        }
        for (EdgeCursor ec = original.edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            // Both ends come from copies, which the node loop has already filled.
            Edge c = createEdge((Node2) copies.get(e.source()), (Node2) copies.get(e.target()));
            pair(e, c);
            EdgeView v = original.getEdgeRealizer(e);
            setSourcePosition(c, v.getSourcePoint());
            setTargetPosition(c, v.getTargetPoint());
            // Each label box is rebuilt as a new OrientedBox. Each label gets a fresh default
            // LocationInfo, which places it centred on the edge.
            EdgeLayoutData[] labels = new EdgeLayoutData[v.getLabelCount()];
            for (int i = 0; i < labels.length; i++) {
                OrientedBox b = v.getLabel(i).getBounds();
                labels[i] = new LabelLayoutData(new OrientedBox(b.getAnchorX(), b.getAnchorY(), b.getWidth(),
                        b.getHeight(), b.getUpX(), b.getUpY()), new LocationInfo());
            }
            setEdgeLabelLayouts(c, labels);
        }
    }

    private void pair(Object originalItem, Object copy) {
        originals.put(copy, originalItem);
        copies.put(originalItem, copy);
    }

    /** The original item of a copy item (the original graph for this graph), or null. */
    public Object getOriginal(Object copy) {
        return originals.get(copy);
    }

    /** The copy of an original item, or null. */
    public Object getCopy(Object originalItem) {
        return copies.get(originalItem);
    }

    /**
     * The copy's own provider for the key, else the original's answering for copy items (get and
     * getBool of the original item).
     */
    public DataProvider getDataProvider(Object key) {
        DataProvider own = super.getDataProvider(key);
        // The original's provider is asked only when the copy has none of its own, so own
        // providers take precedence. When neither exists, the result is null.
        DataProvider dp = own == null ? original.getDataProvider(key) : null;
        return dp == null ? own : new DataMapper(this, dp);
    }

    /** A provider over a map of the original whose values are nodes: answers copy nodes for copy items. */
    public DataProvider mapNodes(DataMap data) {
        return new NodeMapper(this, data);
    }

    /** The layout of the original's realizers, asked by copy items. */
    public LayoutDataProvider getLayoutData() {
        return new LayoutDataAdapter(this);
    }

    /** Writes the laid-out node boxes and edge paths back, played on a showing view (PLAY_TIME). */
    public void commit() {
        // Frames are keyed by original node, so the realizers can be looked up when the result is
        // played.
        Map frames = new HashMap();
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            Node2 c = nc.node();
            frames.put(originals.get(c), new Rectangle2D.Double(getX(c), getY(c), getWidth(c), getHeight(c)));
        }
        Map ports = new HashMap();
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            Edge c = ec.edge();
            Edge e = (Edge) originals.get(c);
            // Bends are cleared on the realizer at once, before playing. Only the two end points
            // are passed on per edge.
            original.getEdgeRealizer(e).getBendList().clear();
            ports.put(e, new app.table.Point[] {point(getSourcePosition(c)), point(getTargetPosition(c))});
        }
        original.playLayout(frames, ports, PLAY_TIME, false);
    }

    private static app.table.Point point(Point p) {
        return new app.table.Point(p.x, p.y);
    }

    public RectangleView getNodeLayout(Node2 node) {
        return original.getNodeRealizer(node);
    }

    public EdgeLayout getGroupLayout(Edge edge) {
        return original.getEdgeRealizer(edge);
    }

    public LabelModel[] getPorts(Node2 node) {
        NodeView v = original.getNodeRealizer(node);
        LabelModel[] models = new LabelModel[v.getLabelCount()];
        for (int i = 0; i < models.length; i++) {
            models[i] = v.getLabel(i).getModel();
        }
        return models;
    }

    /**
     * Takes an original edge and answers with its copy's label layouts.
     */
    public EdgeLayoutData[] getEdgeLayouts(Edge edge) {
        return getEdgeLabelLayouts((Edge) copies.get(edge));
    }

    public java.awt.Rectangle getBounds() {
        return original.getBounds();
    }

    /**
     * Returns the live map, so changes made through it affect the adapter.
     */
    static Map originalMap(LayoutGraphAdapter a) {
        return a.originals;
    }

    /**
     * Returns the live map, so changes made through it affect the adapter.
     */
    static Map layoutMap(LayoutGraphAdapter a) {
        return a.copies;
    }
}
