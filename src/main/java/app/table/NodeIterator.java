package app.table;

import app.reflect.Edge;
import app.reflect.ItemIterator;
import app.reflect.Node2;

/**
 * Iterates the edges of one node, marking each unvisited source through the owning view; it stops
 * early whenever the view has pending work.
 */
final class NodeIterator implements NodeCursor {
    private final ItemIterator cursor;
    private final TableView this$0;

    NodeIterator(TableView view, Node2 n) {
        this$0 = view;
        cursor = n.edgeIterator();
        cursor.rewind();
    }

    // Visits edges until work is pending; true once the cursor is exhausted.
    public boolean hasNext() {
        for (;;) {
            // Returns true only when the cursor is exhausted; if work is pending first, the result
            // reflects the cursor, not the work.
            if (!cursor.hasNext()) return !cursor.hasNext();
            if (!this$0.pending.isEmpty()) return !cursor.hasNext();
            Edge edge = cursor.edge();
            if (!edge.isBlocked()) {
                if (!this$0.visited.get(edge.getSource().getId())) {
                    this$0.visit(edge);
                }
            }
            cursor.advance();
        }
    }
}
