/*
 * Edge list built on ObjectList; cursor() and iterator() both walk an array copied from the list
 * at the call.
 */
package app.reflect;

/**
 * List of edges, despite its name.
 */
public class NodeList2 extends ObjectList {
    public NodeList2() {
    }

    public NodeList2(Edge edge) {
        add(edge);
    }

    public EdgeCursor cursor() {
        return new ArrayCursor(toArray());
    }

    public EdgeCursor iterator() {
        return cursor();
    }
}
