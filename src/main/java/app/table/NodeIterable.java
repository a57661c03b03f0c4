package app.table;

import java.util.Iterator;

/**
 * Gives the nodes (Node2) and edges (app.reflect.Edge) of a graph in the order they are painted.
 * The mask selects them: bit 1 nodes, bit 2 edges.
 */
public interface NodeIterable {
    Iterator iterator(PaintContext graph, int mask);

    /**
     * Same as iterator; a mask of 3 gives both nodes and edges.
     */
    default Iterator iterate(PaintContext graph, int mask) {
        return iterator(graph, mask);
    }
}
