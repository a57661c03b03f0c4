/*
 * Walks a node's edges, visiting each unblocked edge whose source is not yet marked visited in the
 * table view.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.ItemIterator;
import app.reflect.Node2;

final class NodeIterator implements NodeCursor {
    private final ItemIterator cursor;
    private final TableView view;

    NodeIterator(TableView view, Node2 n) {
        this.view = view;
        cursor = n.edgeIterator();
        cursor.rewind();
    }

    // Visits edges until work is pending; true once the cursor is exhausted.
    public boolean hasNext() {
        for (;;) {
            if (!cursor.hasNext()) return !cursor.hasNext();
            // Returns false while edges remain, without advancing, so the next call resumes on the
            // same edge.
            if (!view.pending.isEmpty()) return !cursor.hasNext();
            Edge edge = cursor.edge();
            if (!edge.isBlocked()) {
                if (!view.visited.get(edge.getSource().getId())) {
                    view.visit(edge);
                }
            }
            cursor.advance();
        }
    }
}
