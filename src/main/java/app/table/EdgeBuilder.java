package app.table;

import app.model.ViewContext;
import app.reflect.Edge;
import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.Node2;
import app.reflect.Visitor;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps copies of a source graph in step with it: every change of the source is replayed onto
 * each copy by one of the edit records (SetSelectAction, ChainedEdit, ApplyChanges, LinkCollector,
 * ModifyAction, EdgeCollector). Each copied element is linked to its source element, so elements
 * of any two graphs can be matched. The "lookup" accessors and mapNode give only counterparts
 * that are in the graph asked for; the others also give those taken out of it.
 */
public class EdgeBuilder implements GraphListener {
    private final Visitor source;
    /** copy element -> source element */
    private final Map keys = new IdentityHashMap();
    /**
     * Insertion order fixes the order in which the copies receive each replay.
     */
    private final Map targets = new LinkedHashMap();

    /** A copy: its elements by source element and the filter of what it takes. */
    static final class Target implements ViewContext {
        /**
         * Maps each source element to this copy's element.
         */
        final Map elements = new HashMap();
        final ElementFilter filter;

        Target(ElementFilter filter) {
            this.filter = filter;
        }
    }

    public EdgeBuilder(Visitor source) {
        this.source = source;
        // Registered at once, so every later edit of the source reaches the copies.
        source.addGraphListener(this);
    }

    /** Keeps copy in step from now on, first making it hold what filter (null: all) admits. */
    public void addTarget(Visitor copy, ElementFilter filter) {
        // The target is registered before it is filled, so that link calls made while filling find
        // it.
        targets.put(copy, new Target(filter));
        new ApplyChanges(this, source).clearLinks(copy);
    }

    public void onGraphEvent(GraphEvent event) {
        Object data = event.getData();
        switch (event.getType()) {
            case GraphEvent.NODE_CREATED:
                replay(new SetSelectAction(this, source, (Node2) data));
                break;
            case GraphEvent.NODE_REINSERTED:
                replay(new ChainedEdit(this, source, (Node2) data));
                break;
            case GraphEvent.NODE_REMOVED:
                replay(new ApplyChanges(this, source));
                break;
            case GraphEvent.EDGE_CREATED:
            // Creation and reinsertion of an edge replay the same way.
            case GraphEvent.EDGE_REINSERTED:
                replay(new LinkCollector(this, source, (Edge) data));
                break;
            case GraphEvent.EDGE_REMOVED:
                replay(new ModifyAction(this, source, (Edge) data));
                break;
            case GraphEvent.EDGE_CHANGED:
                replay(new EdgeCollector(this, source, (Edge) data));
                break;
            // Other event types are not replayed.
            default:
        }
    }

    private void replay(EdgeFilter edit) {
        for (Iterator it = targets.keySet().iterator(); it.hasNext(); ) {
            Visitor g = (Visitor) it.next();
            // Copies that the record does not accept are skipped.
            if (edit.accepts(g)) {
                edit.clearLinks(g);
            }
        }
    }

    /** The source element e of graph from stands for, or null. */
    Object original(Visitor from, Object e) {
        // A source element stands for itself; a copy element maps back through keys, or to null if
        // it was never linked.
        return from == source ? e : keys.get(e);
    }

    void link(Visitor from, Object e, Visitor to, Object copy) {
        Object key = original(from, e);
        Target t = (Target) targets.get(to);
        // Nothing is recorded when e has no source element or when to is not a registered copy.
        if (key != null && t != null) {
            // Both directions are recorded: copy to source here, and source to copy in the target.
            keys.put(copy, key);
            t.elements.put(key, copy);
        }
    }

    private Object counterpart(Visitor from, Object e, Visitor to, boolean live) {
        Object key = original(from, e);
        Target t = (Target) targets.get(to);
        // Within the same graph the answer is e itself. Otherwise it goes through the source
        // element: the key itself for the source, or the copy's entry for a copy.
        Object c = from == to ? e : key == null ? null : to == source ? key : t == null ? null : t.elements.get(key);
        Visitor g = c instanceof Node2 ? ((Node2) c).getGraph() : c != null ? ((Edge) c).getGraph() : null;
        // When live is set, a counterpart that is no longer in to is answered as null, even when
        // from equals to.
        return live && g != to ? null : c;
    }

    static Visitor sourceGraph(EdgeBuilder b) {
        return b.source;
    }

    /**
     * Null both for a graph that is not a copy and for a copy added with a null filter.
     */
    static ElementFilter filterFor(EdgeBuilder b, Visitor g) {
        Target t = (Target) b.targets.get(g);
        return t != null ? t.filter : null;
    }

    static ElementFilter contextOf(EdgeBuilder b, Visitor g) {
        return filterFor(b, g);
    }

    /**
     * The Target serves as its copy's ViewContext; null for the source or any unregistered graph.
     */
    static ViewContext viewFor(EdgeBuilder b, Visitor g) {
        return (Target) b.targets.get(g);
    }

    static ViewContext busOf(EdgeBuilder b, Visitor g) {
        return viewFor(b, g);
    }

    static Node2 lookupNode(EdgeBuilder b, Visitor from, Node2 n, Visitor to) {
        return (Node2) b.counterpart(from, n, to, true);
    }

    static Node2 mapNode(EdgeBuilder b, Visitor from, Node2 n, Visitor to) {
        // Same as lookupNode: only counterparts still in to.
        return lookupNode(b, from, n, to);
    }

    static Node2 resolveNode(EdgeBuilder b, Visitor from, Node2 n, Visitor to) {
        return (Node2) b.counterpart(from, n, to, false);
    }

    static Node2 matchNode(EdgeBuilder b, Visitor from, Node2 n, Visitor to) {
        return resolveNode(b, from, n, to);
    }

    static Edge lookupEdge(EdgeBuilder b, Visitor from, Edge e, Visitor to) {
        return (Edge) b.counterpart(from, e, to, true);
    }

    /**
     * Unlike mapNode, this also gives counterparts that were taken out of to.
     */
    static Edge mapEdge(EdgeBuilder b, Visitor from, Edge e, Visitor to) {
        return (Edge) b.counterpart(from, e, to, false);
    }

    static Edge matchEdge(EdgeBuilder b, Visitor from, Edge e, Visitor to) {
        return mapEdge(b, from, e, to);
    }

    static Edge findEdge(EdgeBuilder b, Visitor from, Edge e, Visitor to) {
        return mapEdge(b, from, e, to);
    }
}
