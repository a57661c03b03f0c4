/*
 * Turns a GraphML stream into graph elements in one pass over the graph element's children. Key
 * elements are gathered first so that data children can be matched to a type. Per-read state lives
 * on the reader itself, where handlers reach it through the read context: the graph, the current
 * element and the creation properties. Data payloads go through deserialize, where query listeners
 * may nominate one handler before the registered handlers are tried in order.
 */
package graphml.io.input;

import a.i.a.NodeContext;
import a.i.a.d.DeserializationEvent;
import a.i.a.d.DeserializationHandler;
import a.i.a.d.DomUtil;
import a.i.a.d.GraphElementFactory;
import a.i.a.d.HandlerQuery;
import a.i.a.d.HandlerQueryListener;
import a.i.a.d.ReadException;
import app.reflect.Node2;
import app.reflect.Visitor;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * GraphML reader and root read context: parses the document (DOM), creates nodes and edges with the
 * element factory and reads their "nodegraphics"/"edgegraphics" data through the handlers. An edge
 * realizer is read before its edge and passed in the creation properties (a.i.a.d.d); a node realizer
 * is read with the node as current element and then set for it. The graph's "postprocessors" data
 * is read last.
 */
public class GraphmlReader implements ReadContext {
    public static final String REALIZER = "y.io.graphml.input.CreationPropertyKeys.REALIZER";
    /** The key attribute naming the data type ("nodegraphics", ...), as the graphics key handler writes it. */
    public static final String TYPE = ((a.i.a.output.AttributeDefinition) new graphml.io.handlers.NodeGraphicsSerializer()
            .getSupportedTypes().iterator().next()).getLocalName();
    /**
     * deserialize consults both lists in insertion order.
     */
    private final List handlers = new ArrayList(), listeners = new ArrayList();
    private final Map services = new HashMap();
    /**
     * Cleared before each graph child, so creation properties set for one edge never reach the
     * next element; the constructor registers it under its class, so the factory can find it
     * through lookup.
     */
    private final a.i.a.d.d properties = new a.i.a.d.d();
    private GraphElementFactory factory;
    private Visitor graph;
    /**
     * The element whose data is being read; set only while a node's graphics are read, and null
     * for edges and postprocessors.
     */
    private Object current;

    public GraphmlReader() {
        services.put(a.i.a.d.d.class, properties);
    }

    public void addHandler(DeserializationHandler handler) {
        handlers.add(handler);
    }

    public void addQueryListener(HandlerQueryListener listener) {
        listeners.add(listener);
    }

    public void register(Object key, Object service) {
        services.put(key, service);
    }

    public void setFactory(GraphElementFactory factory) {
        this.factory = factory;
    }

    public void read(Visitor g, InputStream in) throws ReadException {
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for getLocalName, which the DOM leaves null for nodes
            // parsed without it; every element match below relies on it.
            f.setNamespaceAware(true);
            root = f.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new ReadException("Cannot parse GraphML: " + e.getMessage(), e);
        }
        graph = g;
        // keyTypes maps a key id to its type attribute; nodes and contexts map a node id to what
        // the factory created, so edges can resolve their ends.
        Map keyTypes = new HashMap(), nodes = new HashMap(), contexts = new HashMap();
        Element graphElement = null;
        // Only direct children of the root are scanned; the first graph element wins and any later
        // ones are ignored.
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if ("key".equals(n.getLocalName())) {
                keyTypes.put(((Element) n).getAttribute("id"), ((Element) n).getAttribute(TYPE));
            } else if ("graph".equals(n.getLocalName()) && graphElement == null) {
                graphElement = (Element) n;
            }
        }
        if (graphElement == null) {
            throw new ReadException("No graph element");
        }
        for (Node n = graphElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            // Reset per element so one element's properties and current element do not leak into
            // the next.
            properties.clear();
            current = null;
            if ("node".equals(e.getLocalName())) {
                Node2 node = factory.createNodeRealizer(this);
                nodes.put(e.getAttribute("id"), node);
                contexts.put(e.getAttribute("id"), factory.createNodeContext(this, node));
                // Set before its data is read so graphics handlers see the node through
                // getCurrentGraphElement.
                current = node;
                Object r = readData(e, keyTypes, "nodegraphics");
                // The realizer is applied only when both the result and the graph have the table
                // types; otherwise it is dropped.
                if (r instanceof app.table.NodeView && g instanceof app.table.Graph) {
                    ((app.table.Graph) g).setRealizer(node, (app.table.NodeView) r);
                }
            } else if ("edge".equals(e.getLocalName())) {
                // Ends are looked up among nodes already read, so an edge must come after both its
                // end nodes in the document or it fails as unknown.
                Node2 s = (Node2) nodes.get(e.getAttribute("source")), t = (Node2) nodes.get(e.getAttribute("target"));
                if (s == null || t == null) {
                    throw new ReadException("Unknown end node of edge " + e.getAttribute("id"));
                }
                Object r = readData(e, keyTypes, "edgegraphics");
                if (r != null) {
                    properties.put(REALIZER, r);
                }
                factory.createEdgeRealizer(this, s, (NodeContext) contexts.get(e.getAttribute("source")),
                        t, (NodeContext) contexts.get(e.getAttribute("target")));
            }
        }
        current = null;
        properties.clear();
        // Postprocessors run after all nodes and edges exist, with no current element and empty
        // properties.
        readData(graphElement, keyTypes, "postprocessors");
    }

    private Object readData(Element item, Map keyTypes, String type) throws ReadException {
        Object result = null;
        for (Node n = item.getFirstChild(); n != null; n = n.getNextSibling()) {
            // A data child counts only if its key attribute names a key of the wanted type: with
            // key d0 typed nodegraphics, data key="d0" is read for nodegraphics. If several match,
            // the last result is returned.
            if ("data".equals(n.getLocalName()) && type.equals(keyTypes.get(((Element) n).getAttribute("key")))) {
                result = deserialize(DomUtil.getFirstChildElement(n));
            }
        }
        return result;
    }

    public Object getCurrentGraphElement() {
        return current;
    }

    public Visitor getGraph() {
        return graph;
    }

    public Object lookup(Object key) {
        return services.get(key);
    }

    public Object deserialize(Node node) throws ReadException {
        return deserialize(node, this);
    }

    /** Asks the query listeners for a handler first, then each registered handler in turn. */
    public Object deserialize(Node node, a.i.a.d.ReadContext context) throws ReadException {
        // A null node, such as a data element without a child element, yields null without
        // consulting any handler.
        if (node == null) {
            return null;
        }
        Event ev = new Event(node, context);
        if (node instanceof Element) {
            Query q = new Query((Element) node);
            for (int i = 0; i < listeners.size(); i++) {
                ((HandlerQueryListener) listeners.get(i)).handle(q);
            }
            // At most one nominated handler runs; if it sets a result, the loop below is skipped.
            if (q.handler != null) {
                q.handler.handle(ev);
            }
        }
        // Handlers run in registration order until one calls setResult; setting null still ends
        // the search, and if no handler responds the result is null.
        for (int i = 0; i < handlers.size() && !ev.done; i++) {
            ((DeserializationHandler) handlers.get(i)).handle(ev);
        }
        return ev.result;
    }

    static class Event implements DeserializationEvent {
        final Node node;
        final a.i.a.d.ReadContext context;
        Object result;
        boolean done;

        Event(Node node, a.i.a.d.ReadContext context) {
            this.node = node;
            this.context = context;
        }

        public Node getXmlNode() {
            return node;
        }

        public a.i.a.d.ReadContext getContext() {
            return context;
        }

        public void setResult(Object result) {
            this.result = result;
            done = true;
        }
    }

    static class Query implements HandlerQuery {
        final Element element;
        DeserializationHandler handler;

        Query(Element element) {
            this.element = element;
        }

        public Element getElement() {
            return element;
        }

        public boolean isHandled() {
            return handler != null;
        }

        public void setHandler(DeserializationHandler handler) {
            // Only the first nomination counts, so earlier listeners take precedence over later
            // ones.
            if (this.handler == null) {
                this.handler = handler;
            }
        }
    }
}
