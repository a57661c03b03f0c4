package app.table;

import app.reflect.Edge;
import app.reflect.Node2;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Finds, in steps, the nodes from which a start node can be reached: each NodeIterator step visits
 * the unvisited sources of its node's edges, pausing while a found node is pending.
 */
final class TableView {
    final ArrayDeque pending = new ArrayDeque();
    final BitSet visited = new BitSet();
    private final Node2 start;

    TableView(Node2 start) {
        this.start = start;
    }

    void visit(Edge edge) {
        // Marked visited when queued, not when reached, so no node is queued twice.
        visited.set(edge.getSource().getId());
        pending.add(edge.getSource());
    }

    /** The nodes reaching start, depth first; start not included. */
    List run() {
        List found = new ArrayList();
        ArrayDeque steps = new ArrayDeque();
        // start is marked first, so it is never added to found.
        visited.set(start.getId());
        steps.push(new NodeIterator(this, start));
        while (!steps.isEmpty()) {
            // A found node is handled before its parent's step goes on, which makes the order
            // depth first.
            if (!pending.isEmpty()) {
                Node2 n = (Node2) pending.poll();
                found.add(n);
                steps.push(new NodeIterator(this, n));
            } else if (((NodeCursor) steps.peek()).hasNext()) {
                steps.pop();
            }
        }
        return found;
    }
}
