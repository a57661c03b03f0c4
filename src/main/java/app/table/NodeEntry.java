package app.table;

import a.reflect.GraphNode;

/**
 * The step of a NodeCollection that walks the edges of one node.
 */
final class NodeEntry implements NodeSequence {
    private final ConnectedNodeIterator edges;

    NodeEntry(NodeCollection collection, GraphNode node) {
        // The node is both the start and the current node of the edge walk.
        edges = new ConnectedNodeIterator(collection, node, node);
    }

    public boolean advance() {
        return edges.advance();
    }
}
