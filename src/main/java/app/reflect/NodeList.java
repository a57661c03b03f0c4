package app.reflect;

/**
 * List of nodes.
 */
public class NodeList extends PortLayout {
    public NodeList() {
    }

    public NodeList(Node2 node) {
        add(node);
    }

    /** The nodes from the cursor's position on. */
    public NodeList(ElementIterator cursor) {
        super(cursor);
    }

    /**
     * Both methods give a fresh cursor over a copy of the nodes, so later changes to the list do
     * not show in it.
     */
    public NodeCursor cursor() {
        return nodes();
    }

    public NodeCursor iterator() {
        return nodes();
    }
}
