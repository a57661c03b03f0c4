package app.reflect;

/**
 * A graph edge from source to target.
 */
public class Edge {
    /**
     * Package-private, so only graph code in this package sets them.
     */
    Node2 source;
    Node2 target;
    Visitor graph;
    int index;

    public Edge(Node2 source, Node2 target) {
        this.source = source;
        this.target = target;
    }

    public Node2 source() {
        return source;
    }

    public Node2 target() {
        return target;
    }

    public Node2 getSource() {
        return source;
    }

    public Node2 getTarget() {
        return target;
    }

    /** The end that is not the given node. */
    public Node2 opposite(Node2 node) {
        // A node at neither end gets source back; a self-loop gives the node itself.
        return node == source ? target : source;
    }

    public Node2 other(Node2 node) {
        return opposite(node);
    }

    public Visitor getGraph() {
        return graph;
    }

    public Visitor getVisitor() {
        return graph;
    }

    /** The graph, as the key that painting hints for this edge's graph are stored under. */
    public Object getKey() {
        // Same object as getGraph, so all edges of one graph share the key.
        return graph;
    }

    public int index() {
        return index;
    }

    public int getId() {
        return index;
    }

    public int getTargetId() {
        return target.getId();
    }

    public boolean isSelfLoop() {
        return source == target;
    }

    public boolean isSelfloop() {
        return isSelfLoop();
    }

    /** Still in a graph. */
    public boolean isValid() {
        // isValid and isHidden are always exact opposites.
        return graph != null;
    }

    /** Taken out of its graph (for instance by a GraphHider), so traversals skip it. */
    public boolean isHidden() {
        return graph == null;
    }

    public boolean isBlocked() {
        return isHidden();
    }

    /** The edge that stands in for this one; none in a plain graph, layout graphs override. */
    public Edge getLinkedEdge() {
        return null;
    }

    /** The edge this one was made from; in a plain graph the edge itself. */
    public Edge getBaseEdge() {
        return this;
    }

    void attach() {
        // A self-loop is added once, so the node counts it once.
        source.adjacent.add(this);
        if (target != source) {
            target.adjacent.add(this);
        }
    }

    void detach() {
        source.adjacent.remove(this);
        // For a self-loop the second remove finds nothing and leaves the list as it is.
        target.adjacent.remove(this);
    }
}
