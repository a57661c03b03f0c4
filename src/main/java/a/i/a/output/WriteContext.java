package a.i.a.output;

import java.util.List;

/** The context of one GraphML write: graph, XML writer, lookup, nested writing and open containers. */
public interface WriteContext {
    /** Offers the value to the registered object serializers until one handles it. */
    void serialize(Object value) throws WriteException;

    /** Serializes with context as the context the serializers see. */
    void serialize(Object value, WriteContext context) throws WriteException;

    /**
     * The graph being written.
     */
    app.reflect.Visitor getGraph();

    /**
     * Shared by all serializers of one write.
     */
    XmlWriter getWriter();

    /** A service registered under a class, or a property under a key; null when absent. */
    Object lookup(Object key);

    /** The document, graph and element objects the writer is inside, outermost first. */
    List getContainers();
}
