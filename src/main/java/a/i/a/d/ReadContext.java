package a.i.a.d;

import org.w3c.dom.Node;

/** The context of one GraphML read: target graph, element being read, lookup and nested reading. */
public interface ReadContext {
    /**
     * The graph element being read when the handler runs.
     */
    Object getCurrentGraphElement();

    /**
     * The graph that the read nodes and edges go into.
     */
    app.reflect.Visitor getGraph();

    /** A service registered under a class, or a property under a key; null when absent. */
    Object lookup(Object key);

    /** The object the registered handlers make of the node, or null when none takes it. */
    Object deserialize(Node node) throws ReadException;

    /** Deserializes with context as the context the handlers see. */
    Object deserialize(Node node, ReadContext context) throws ReadException;
}
