package app.table;

import app.reflect.ItemIterator;
import app.reflect.Node2;

/**
 * Step of a batch that gives out the edges of one node, one while nothing else is pending.
 */
final class EdgeStep implements BatchSource {
    private final BatchContext context;
    private final ItemIterator edges;

    EdgeStep(BatchContext context, Node2 node) {
        this.context = context;
        this.edges = node.edges();
    }

    boolean shouldSkip() {
        // Stops at the first edge emit refuses and leaves the iterator on it, so the next call
        // starts again with that edge.
        for (; edges.ok(); edges.next()) {
            if (!context.emit(edges.edge())) {
                return false;
            }
        }
        return true;
    }

    public boolean isExhausted() {
        return shouldSkip();
    }
}
