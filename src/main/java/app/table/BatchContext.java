package app.table;

import app.reflect.ItemIterator;
import app.reflect.Node2;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A walk in steps over the neighbours of a root node: each neighbour is given out, and the
 * neighbours between two split nodes (nodes of more than two edges) form a batch whose nodes are
 * given out again, each with its edges. Given-out elements wait in pending until run takes them,
 * and the steps pause meanwhile.
 */
final class BatchContext {
    final Links graph = new Links();
    final Node2 rootNode;
    final List steps = new ArrayList();
    final ArrayDeque pending = new ArrayDeque();

    /** The graph as the steps see it. */
    static final class Links {
        List linksOf(Node2 n) {
            List list = new ArrayList();
            for (ItemIterator it = n.edges(); it.ok(); it.next()) {
                // One entry per edge, so a neighbour joined by two edges appears twice.
                list.add(it.edge().opposite(n));
            }
            return list;
        }

        Iterator iterate(List links) {
            return links.iterator();
        }

        boolean isSplit(Node2 n) {
            // A node with three or more edges is a split node.
            return n.getEdgeCount() > 2;
        }
    }

    BatchContext(Node2 root) {
        rootNode = root;
    }

    /** Gives n out unless something is pending; true when given out. */
    boolean emit(Object n) {
        // Only one element waits at a time; && keeps add from running while something is pending.
        // ArrayDeque rejects a null n with an exception.
        return pending.isEmpty() && pending.add(n);
    }

    /** Runs the walk to the end and returns what it gave out, in order. */
    List run() {
        List out = new ArrayList();
        // The walk starts with one BatchIterator on the stack.
        steps.add(new BatchIterator(this));
        while (true) {
            // The waiting element is taken before any step runs again, so the output keeps the
            // order in which elements were given out.
            if (!pending.isEmpty()) {
                out.add(pending.poll());
            } else if (steps.isEmpty()) {
                return out;
            } else {
                // Only the top step is asked to work; once it reports that it is exhausted, it is
                // popped.
                BatchSource s = (BatchSource) steps.get(steps.size() - 1);
                if (s.isExhausted()) {
                    steps.remove(s);
                }
            }
        }
    }
}
