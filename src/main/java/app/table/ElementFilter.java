package app.table;

import app.reflect.Edge;
import app.reflect.Node2;

/**
 * Says which elements of an EdgeBuilder's source graph a copy takes.
 */
public interface ElementFilter {
    boolean admits(Node2 node);

    boolean admits(Edge edge);

    /**
     * These aliases all defer to admits, so implementing the two admits methods is enough.
     */
    default boolean admitsEdge(Edge edge) {
        return admits(edge);
    }

    default boolean includes(Node2 node) {
        return admits(node);
    }

    default boolean includes(Edge edge) {
        return admits(edge);
    }
}
