package app.reflect;

/**
 * List of graph elements, despite its name mostly nodes; it gives node and edge cursors alike.
 */
public class EdgeList extends NodeList {
    public EdgeList() {
    }

    public EdgeList(Node2 node) {
        super(node);
    }

    public EdgeList(ElementIterator cursor) {
        super(cursor);
    }

    public EdgeCursor edges() {
        // A snapshot; later changes to the list do not reach the cursor.
        return new ArrayCursor(toArray());
    }

    public EdgeCursor getEdges() {
        return edges();
    }
}
