package app.table;

import app.reflect.Edge;
import app.reflect.ItemIterator;
import app.reflect.Node2;
import java.util.ArrayDeque;

/**
 * Stream of the elements of a graph that a subclass feeds in steps: add queues one element,
 * expand queues a node with its edges or an edge with its ends. With which == SELECTED only
 * selected elements are queued.
 */
abstract class NodeCursorBase {
    static final int ALL = 0;
    static final int SELECTED = 1;

    final Graph graph;
    final ArrayDeque pending = new ArrayDeque();
    private final int which;

    NodeCursorBase(Graph graph, int which) {
        this.graph = graph;
        this.which = which;
    }

    void add(Object o) {
        // With ALL every element is queued; with SELECTED only those the graph marks selected.
        // Under SELECTED, anything that is not a Node2 is cast to Edge.
        if (which != SELECTED || (o instanceof Node2 ? graph.isSelected((Node2) o) : graph.isSelected((Edge) o))) {
            pending.add(o);
        }
    }

    void expand(Object o) {
        add(o);
        // A node brings its edges after it, and an edge brings its source and then its target.
        // Nothing checks duplicates, so an element can be queued twice.
        if (o instanceof Node2) {
            for (ItemIterator it = ((Node2) o).edges(); it.ok(); it.next()) {
                add(it.edge());
            }
        } else {
            add(((Edge) o).getSource());
            add(((Edge) o).getTarget());
        }
    }

    /** Feeds elements until some are pending or the source is used up. */
    abstract void iterate();

    /** The next element, or null at the end. */
    Object next() {
        // Feeds only when empty; if iterate queues nothing, poll returns null, which marks the
        // end.
        if (pending.isEmpty()) {
            iterate();
        }
        return pending.poll();
    }
}
