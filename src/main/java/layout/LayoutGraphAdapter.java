package layout;

import app.geom.OrientedBox;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.EdgeView;
import app.table.NodeView;
import app.table.PaintContext;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout copy of a view graph: nodes and edges are copied with the node boxes and edge label boxes;
 * commit() writes the node boxes back to the realizers. Maps items both ways and exposes the original's layout.
 */
public class LayoutGraphAdapter extends app.layout.LayoutGraph {
    private final PaintContext original;
    private final Map<Object, Object> originals = new HashMap<Object, Object>();
    private final Map<Object, Object> copies = new HashMap<Object, Object>();

    public LayoutGraphAdapter(PaintContext original) {
        this.original = original;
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
            Edge c = createEdge((Node2) copies.get(e.source()), (Node2) copies.get(e.target()));
            pair(e, c);
            EdgeView v = original.getEdgeRealizer(e);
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

    /** Writes the laid-out node boxes back to the original's realizers. */
    public void commit() {
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            Node2 c = nc.node();
            NodeView v = original.getNodeRealizer((Node2) originals.get(c));
            v.setSize(getWidth(c), getHeight(c));
            v.setLocation(getX(c), getY(c));
        }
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

    public EdgeLayoutData[] getEdgeLayouts(Edge edge) {
        return getEdgeLabelLayouts((Edge) copies.get(edge));
    }

    public java.awt.Rectangle getBounds() {
        return original.getBounds();
    }

    static Map originalMap(LayoutGraphAdapter a) {
        return a.originals;
    }

    static Map layoutMap(LayoutGraphAdapter a) {
        return a.copies;
    }
}
