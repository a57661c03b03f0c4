/*
 * Writes a graph as a GraphML document through StAX in one streaming pass: the root with its
 * namespaces, one key element per key handler, then the graph's own data, its nodes and its edges.
 * A stack of containers records which objects enclose the one being written, and key handlers and
 * serializers can inspect it through getContainers. Nested values go through serialize, which
 * offers them to the serializers in order until one marks its event handled.
 */
package graphml.io.output;

import a.i.a.KeyScope;
import a.i.a.output.AbstractSerializer;
import a.i.a.output.AttributeDefinition;
import a.i.a.output.WriteException;
import a.i.a.output.XmlWriter;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.Visitor;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * GraphML writer and root write context: writes one key per registered key handler and the graph's
 * nodes and edges with their data, and offers nested objects to the registered serializers.
 */
public class GraphmlOutput implements SerializationContext {
    public static final String GRAPHML_NS = "http://graphml.graphdrawing.org/xmlns";
    /**
     * containers acts as a stack: the stream writer, then the graph, then the item whose data is
     * being written.
     */
    private final List keyHandlers = new ArrayList(), serializers = new ArrayList(), containers = new ArrayList();
    private final Map namespaces = new LinkedHashMap();
    private Visitor graph;
    private GraphmlWriter writer;

    public void addKeyHandler(AbstractSerializer handler) {
        keyHandlers.add(handler);
    }

    public void addSerializer(Serializer serializer) {
        serializers.add(serializer);
    }

    /** Declares a namespace prefix on the root element. */
    public void declareNamespace(String prefix, String uri) {
        namespaces.put(prefix, uri);
    }

    public void write(Visitor g, OutputStream out) throws WriteException {
        try {
            XMLOutputFactory f = XMLOutputFactory.newInstance();
            // With repairing on, the writer itself declares any namespace that a serializer uses
            // without a matching declaration.
            f.setProperty(XMLOutputFactory.IS_REPAIRING_NAMESPACES, Boolean.TRUE);
            XMLStreamWriter x = f.createXMLStreamWriter(out, "UTF-8");
            graph = g;
            writer = new StaxWriter(x);
            // Cleared so that a second write does not start on a stack left from an earlier run.
            containers.clear();
            x.writeStartDocument("UTF-8", "1.0");
            // The default namespace is bound before the root start element, so graphml and the
            // GraphML elements below it are written unprefixed.
            x.setDefaultNamespace(GRAPHML_NS);
            x.writeStartElement(GRAPHML_NS, "graphml");
            x.writeDefaultNamespace(GRAPHML_NS);
            for (Iterator it = namespaces.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry e = (Map.Entry) it.next();
                x.setPrefix((String) e.getKey(), (String) e.getValue());
                x.writeNamespace((String) e.getKey(), (String) e.getValue());
            }
            containers.add(x);
            for (int i = 0; i < keyHandlers.size(); i++) {
                AbstractSerializer h = (AbstractSerializer) keyHandlers.get(i);
                // Key ids are d plus the handler's index, the same index writeData uses, so data
                // written by the handler at index 2 references key d2.
                writer.startElement("key", null).writeStringAttribute("id", "d" + i)
                        .writeStringAttribute("for", h.getScope().toString());
                for (Iterator it = h.getSupportedTypes().iterator(); it.hasNext(); ) {
                    AttributeDefinition a = (AttributeDefinition) it.next();
                    writer.writeStringAttribute(a.getLocalName(), a.getValue());
                }
                writer.endElement();
            }
            // The graph element stays open, and the graph stays pushed, until all nodes and edges
            // are written.
            writer.startElement("graph", null).writeStringAttribute("id", "G").writeStringAttribute("edgedefault", "directed");
            containers.add(g);
            writeData(g, KeyScope.GRAPH);
            for (NodeCursor c = g.nodes(); c.ok(); c.next()) {
                Node2 n = c.node();
                // Node ids come from the node index, and edge ends use the same scheme, so source
                // and target always name a written node id.
                writer.startElement("node", null).writeStringAttribute("id", "n" + n.index());
                writeData(n, KeyScope.NODE);
                writer.endElement();
            }
            for (EdgeCursor c = g.edges(); c.ok(); c.next()) {
                Edge e = c.edge();
                writer.startElement("edge", null).writeStringAttribute("id", "e" + e.index())
                        .writeStringAttribute("source", "n" + e.source().index())
                        .writeStringAttribute("target", "n" + e.target().index());
                writeData(e, KeyScope.EDGE);
                writer.endElement();
            }
            // Closes the graph element through the wrapper, then closes the root directly on the
            // stream writer.
            writer.endElement();
            x.writeEndElement();
            x.writeEndDocument();
            x.flush();
        } catch (XMLStreamException e) {
            throw new WriteException(e.getMessage(), e);
        }
    }

    private void writeData(Object item, KeyScope scope) throws WriteException {
        // The item is pushed only if it is not already on top, so the graph, pushed by write, is
        // not stacked twice when its own data is written.
        boolean push = containers.get(containers.size() - 1) != item;
        if (push) {
            containers.add(item);
        }
        for (int i = 0; i < keyHandlers.size(); i++) {
            AbstractSerializer h = (AbstractSerializer) keyHandlers.get(i);
            // A handler writes for its own scope, or for every scope when it declares ALL.
            if (h.getScope() == scope || h.getScope() == KeyScope.ALL) {
                h.writeItem(this, item, "d" + i);
            }
        }
        // Popping only what was pushed leaves the stack as the caller left it.
        if (push) {
            containers.remove(containers.size() - 1);
        }
    }

    public void serialize(Object value) throws WriteException {
        serialize(value, this);
    }

    public void serialize(Object value, a.i.a.output.WriteContext context) throws WriteException {
        // A foreign write context is wrapped in a RegisteringContext, so serializers always get a
        // SerializationContext that can hold local registrations.
        Event e = new Event(value, context instanceof SerializationContext
                ? (SerializationContext) context : new RegisteringContext(context));
        // Serializers are tried in registration order until one marks the event handled; if none
        // does, the write fails naming the value's class, or null.
        for (int i = 0; i < serializers.size() && !e.handled; i++) {
            ((Serializer) serializers.get(i)).write(e);
        }
        if (!e.handled) {
            throw new WriteException("No serializer for " + (value == null ? null : value.getClass().getName()));
        }
    }

    public Visitor getGraph() {
        return graph;
    }

    public XmlWriter getWriter() {
        return writer;
    }

    /** The root context has no services. */
    public Object lookup(Object key) {
        return null;
    }

    public List getContainers() {
        return containers;
    }

    /**
     * Non-static, so getWriter returns the writer of the write in progress.
     */
    private class Event implements WriteContext {
        final Object value;
        final SerializationContext context;
        boolean handled;

        Event(Object value, SerializationContext context) {
            this.value = value;
            this.context = context;
        }

        public Object getObject() {
            return value;
        }

        public GraphmlWriter getWriter() {
            return writer;
        }

        public SerializationContext getContext() {
            return context;
        }

        public void setHandled(boolean handled) {
            this.handled = handled;
        }
    }

    /** GraphmlWriter over StAX; a null namespace is the GraphML one. */
    static class StaxWriter implements GraphmlWriter {
        private final XMLStreamWriter x;

        StaxWriter(XMLStreamWriter x) {
            this.x = x;
        }

        /**
         * Stream errors are rethrown unchecked because GraphmlWriter's chaining methods declare no
         * checked exceptions.
         */
        public GraphmlWriter startElement(String localName, String namespaceURI) {
            try {
                x.writeStartElement(namespaceURI == null ? GRAPHML_NS : namespaceURI, localName);
            } catch (XMLStreamException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public GraphmlWriter writeStringAttribute(String name, String value) {
            try {
                x.writeAttribute(name, value);
            } catch (XMLStreamException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public GraphmlWriter writeAttribute(String name, double value) {
            // Whole numbers below 1e15 in magnitude drop the fraction: 3.0 gives 3 and 2.5 gives
            // 2.5, while NaN, the infinities and 1e15 go through Double.toString.
            return writeStringAttribute(name, value == Math.rint(value) && Math.abs(value) < 1e15
                    ? Long.toString((long) value) : Double.toString(value));
        }

        public GraphmlWriter writeAttribute(String name, boolean value) {
            return writeStringAttribute(name, String.valueOf(value));
        }

        public GraphmlWriter writeAttribute(String name, int value) {
            return writeStringAttribute(name, String.valueOf(value));
        }

        public GraphmlWriter endElement() {
            try {
                x.writeEndElement();
            } catch (XMLStreamException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public void writeText(String text) {
            try {
                x.writeCharacters(text);
            } catch (XMLStreamException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * The XmlWriter methods forward to the GraphmlWriter ones, so both interfaces write to the
         * same stream.
         */
        public XmlWriter writeStartElement(String localName, String namespaceURI) {
            return startElement(localName, namespaceURI);
        }

        public XmlWriter writeAttribute(String name, String value) {
            return writeStringAttribute(name, value);
        }

        public XmlWriter writeEndElement() {
            return endElement();
        }
    }
}
