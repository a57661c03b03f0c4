package graphml.io.handlers;

import a.i.a.d.DeserializationEvent;
import a.i.a.d.DeserializationHandler;
import a.i.a.d.ReadException;
import app.table.DelegatingRealizer;
import app.table.NodeView;
import app.table.NodeViewGroup;
import graphml.io.input.ReadContextWrapper;
import graphml.io.output.GraphmlWriter;
import graphml.io.output.SerializationException;
import graphml.io.output.Serializer;
import graphml.io.output.WriteContext;
import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Node;

/**
 * Writes a node realizer (a view group as its selected realizer, a delegating one as its delegate) as
 * the element of the NodeSerializer for its class (the most specific one) and reads such elements
 * back, publishing the realizer under GraphicsContextKeys.NODE_REALIZER.
 */
public class NodeRealizerSerializer implements Serializer, DeserializationHandler {
    /**
     * Order matters on read: the first serializer whose element name matches handles the element.
     */
    private final List serializers = new ArrayList();

    public void add(NodeSerializer serializer) {
        serializers.add(serializer);
    }

    /**
     * Returns the serializer whose class is the most specific supertype of c, or null when none
     * fits. For equal classes, the last one registered wins.
     */
    NodeSerializer forClass(Class c) {
        NodeSerializer best = null;
        for (int i = 0; i < serializers.size(); i++) {
            NodeSerializer s = (NodeSerializer) serializers.get(i);
            if (s.getTableClass().isAssignableFrom(c) && (best == null || best.getTableClass().isAssignableFrom(s.getTableClass()))) {
                best = s;
            }
        }
        return best;
    }

    public void write(WriteContext event) throws SerializationException {
        Object o = event.getObject();
        if (o instanceof NodeViewGroup) {
            // a NodeViewGroup is written as the realizer it shows, which has its box
            o = ((NodeViewGroup) o).getSelectedRealizer();
        }
        if (o instanceof DelegatingRealizer) {
            // a DelegatingRealizer is written as the realizer it paints through, at its box
            NodeView r = (NodeView) o;
            o = ((DelegatingRealizer) o).getDelegate();
            ((NodeView) o).setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
        // Objects that are not NodeViews, or that have no serializer, stay unhandled for other
        // serializers.
        NodeSerializer s = o instanceof NodeView ? forClass(o.getClass()) : null;
        if (s != null) {
            GraphmlWriter w = event.getWriter();
            w.startElement(s.getElementName(), ReaderUtil.NS);
            s.writeGraph((NodeView) o, w, event.getContext());
            w.endElement();
            event.setHandled(true);
        }
    }

    public void handle(DeserializationEvent event) throws ReadException {
        Node n = event.getXmlNode();
        // Non-element nodes and elements in other namespaces are left to other handlers.
        if (n.getNodeType() != Node.ELEMENT_NODE || !ReaderUtil.NS.equals(n.getNamespaceURI())) {
            return;
        }
        for (int i = 0; i < serializers.size(); i++) {
            NodeSerializer s = (NodeSerializer) serializers.get(i);
            if (s.getElementName().equals(n.getLocalName())) {
                NodeView r = s.createRealizer();
                // The realizer is published only in this wrapped context, so code called from
                // readGraph can look it up under NODE_REALIZER.
                ReadContextWrapper c = new ReadContextWrapper(event.getContext());
                c.register(GraphicsContextKeys.NODE_REALIZER, r);
                s.readGraph(r, n, c);
                event.setResult(r);
                return;
            }
        }
    }
}
