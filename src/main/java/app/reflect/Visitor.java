package app.reflect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The graph, despite its name: owns nodes and edges in insertion order, takes them out and puts
 * them back, keeps data providers under keys and tells GraphListeners of every change.
 * Subclasses may override createNode(), createEdge(Node2, Node2) and the factories newNode() and
 * newEdge(Node2, Node2) to use their own element classes, and fire events of their own with
 * fireGraphEvent(int, Object).
 */
public class Visitor {
    /** Hidden-strings stand-in: a plain counter. */
    public static int count;

    private final ArrayList<Node2> nodeList = new ArrayList<Node2>();
    private final ArrayList<Edge> edgeList = new ArrayList<Edge>();
    private final HashMap<Object, DataProvider> providers = new HashMap<Object, DataProvider>();
    private final ArrayList<GraphListener> listeners = new ArrayList<GraphListener>();

    public Node2 createNode() {
        // The node gets its owner and index before any listener hears of it.
        Node2 node = newNode();
        addNode(node);
        fireGraphEvent(GraphEvent.NODE_CREATED, node);
        return node;
    }

    public Edge createEdge(Node2 source, Node2 target) {
        // Both ends must belong to this graph; otherwise IllegalArgumentException is thrown before
        // an edge is made.
        checkOwned(source);
        checkOwned(target);
        Edge edge = newEdge(source, target);
        addEdge(edge);
        fireGraphEvent(GraphEvent.EDGE_CREATED, edge);
        return edge;
    }

    protected Node2 newNode() {
        return new Node2();
    }

    protected Edge newEdge(Node2 source, Node2 target) {
        return new Edge(source, target);
    }

    public int nodeCount() {
        return nodeList.size();
    }

    public int edgeCount() {
        return edgeList.size();
    }

    public NodeCursor nodes() {
        return new ArrayCursor(nodeList);
    }

    public EdgeCursor edges() {
        return new ArrayCursor(edgeList);
    }

    public boolean contains(Edge edge) {
        // Ownership is read from the edge's own field, so an edge that was taken out answers
        // false.
        return edge.graph == this;
    }

    /** Takes the node and its edges out of this graph. */
    public void removeNode(Node2 node) {
        checkOwned(node);
        // Edges go first, last one first, so each fires EDGE_REMOVED before the node's
        // NODE_REMOVED.
        while (!node.adjacent.isEmpty()) {
            removeEdge(node.adjacent.get(node.adjacent.size() - 1));
        }
        // index is an int, so this removes by position. The later nodes shift down, and renumber
        // resets their index: removing index 2 of 5 renumbers positions 2 and 3.
        nodeList.remove(node.index);
        renumber(nodeList, node.index);
        node.graph = null;
        fireGraphEvent(GraphEvent.NODE_REMOVED, node);
    }

    public void removeEdge(Edge edge) {
        if (edge.graph != this) {
            throw new IllegalArgumentException("edge not in this graph");
        }
        edge.detach();
        // Same position rule as for nodes: later edges shift down and are renumbered.
        edgeList.remove(edge.index);
        renumber(edgeList, edge.index);
        edge.graph = null;
        fireGraphEvent(GraphEvent.EDGE_REMOVED, edge);
    }

    /** Takes the edge out if it is in this graph. */
    public void skipEdge(Edge edge) {
        // Unlike removeEdge, an edge of another graph or of no graph is ignored without error.
        if (edge.graph == this) {
            removeEdge(edge);
        }
    }

    /** Puts a removed node back, at the end; its edges stay out until re-inserted. */
    public void reinsertNode(Node2 node) {
        // addNode gives the node a new index at the end, so its former position is not restored.
        if (node.graph != null) {
            throw new IllegalArgumentException("node still in a graph");
        }
        addNode(node);
        fireGraphEvent(GraphEvent.NODE_REINSERTED, node);
    }

    public void visit(Node2 node) {
        reinsertNode(node);
    }

    /** Puts a removed edge back; both its ends must be in this graph. */
    public void visit(Edge edge) {
        if (edge.graph != null) {
            throw new IllegalArgumentException("edge still in a graph");
        }
        // The ends are checked before addEdge, so a failure leaves the edge outside every graph.
        checkOwned(edge.source);
        checkOwned(edge.target);
        addEdge(edge);
        fireGraphEvent(GraphEvent.EDGE_REINSERTED, edge);
    }

    /** Connects the edge to new ends, putting it back first if it was taken out. */
    public void visitEdge(Edge edge, Node2 source, Node2 target) {
        checkOwned(source);
        checkOwned(target);
        // An edge that was taken out gets the new ends and goes back through visit. That fires
        // EDGE_REINSERTED, not EDGE_CHANGED.
        if (edge.graph != this) {
            if (edge.graph != null) {
                throw new IllegalArgumentException("edge still in a graph");
            }
            edge.source = source;
            edge.target = target;
            visit(edge);
            return;
        }
        // detach runs while the old ends are still set and attach after the new ones are, so the
        // edge is connected only at its new ends.
        edge.detach();
        edge.source = source;
        edge.target = target;
        edge.attach();
        fireGraphEvent(GraphEvent.EDGE_CHANGED, edge);
    }

    public DataProvider getDataProvider(Object key) {
        return providers.get(key);
    }

    public void addDataProvider(Object key, DataProvider provider) {
        // One provider per key; adding under a key already in use replaces the old provider.
        providers.put(key, provider);
    }

    public void removeDataProvider(Object key) {
        providers.remove(key);
    }

    public void addGraphListener(GraphListener listener) {
        listeners.add(listener);
    }

    public void removeGraphListener(GraphListener listener) {
        listeners.remove(listener);
    }

    protected void fireGraphEvent(int type, Object data) {
        // No event object is built when nobody listens.
        if (listeners.isEmpty()) {
            return;
        }
        GraphEvent event = new GraphEvent(this, type, data);
        // Listeners are called on a copy, so a listener may add or remove listeners during the
        // event.
        for (GraphListener l : new ArrayList<GraphListener>(listeners)) {
            l.onGraphEvent(event);
        }
    }

    private void addNode(Node2 node) {
        // index is the position the node takes at the end of nodeList.
        node.graph = this;
        node.index = nodeList.size();
        nodeList.add(node);
    }

    private void addEdge(Edge edge) {
        edge.graph = this;
        edge.index = edgeList.size();
        edgeList.add(edge);
        // attach runs only after graph and index are set.
        edge.attach();
    }

    private void checkOwned(Node2 node) {
        if (node.graph != this) {
            throw new IllegalArgumentException("node not in this graph");
        }
    }

    /**
     * Sets index to the list position from 'from' onward. The list holds only Node2 or Edge items.
     */
    private static void renumber(List<?> list, int from) {
        for (int i = from; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof Node2) {
                ((Node2) o).index = i;
            } else {
                ((Edge) o).index = i;
            }
        }
    }
}
