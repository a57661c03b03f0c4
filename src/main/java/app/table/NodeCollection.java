package app.table;

import a.reflect.GraphNode;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.Visitor;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

/**
 * Collects, in steps, the nodes reachable from a start node along outgoing edges, each after the
 * nodes it reaches, and the edges from each node to nodes collected before it (so none that
 * closes a cycle, except into the start node). Found elements wait in pending until run takes
 * them, and the steps pause meanwhile.
 */
final class NodeCollection {
    final Scope graph;
    final GraphNode startNode;
    /**
     * Found nodes and edges in the order they were found; run drains this before any step goes on.
     */
    final ArrayDeque pending = new ArrayDeque();
    final BitSet visited = new BitSet();
    final List entries = new ArrayList();
    final List nodes = new ArrayList();
    final List edges = new ArrayList();

    /** The graph as the steps see it. */
    static final class Scope {
        private final Object[] byId;

        Scope(Visitor g) {
            // Indexed by node id, so ids must run from 0 to nodeCount - 1.
            byId = new Object[g.nodeCount()];
            for (NodeCursor c = g.nodes(); c.ok(); c.next()) {
                byId[c.node().getId()] = c.node();
            }
        }

        GraphNode nodeById(int id) {
            return (GraphNode) byId[id];
        }

        /** Nodes reachable from start along outgoing edges, each after those it reaches. */
        Iterator nodeIterator(GraphNode start) {
            List order = new ArrayList();
            // Post-order: a node is added only after every not yet seen node it reaches.
            post((Node2) start, new BitSet(), order);
            return order.iterator();
        }

        private void post(Node2 n, BitSet seen, List order) {
            seen.set(n.getId());
            for (app.reflect.ItemIterator it = n.edges(); it.ok(); it.next()) {
                Node2 t = it.edge().getTarget();
                // Seen nodes are skipped, so a cycle ends the descent and each node appears once.
                if (!seen.get(t.getId())) {
                    post(t, seen, order);
                }
            }
            order.add(n);
        }

        /** Only nodes with edges need an entry. */
        boolean accepts(GraphNode n) {
            // True when the node's edge iterator is not empty.
            return n.edges().ok();
        }
    }

    NodeCollection(Visitor g, Node2 start) {
        graph = new Scope(g);
        startNode = start;
    }

    void addNode(GraphNode node) {
        pending.add(node);
    }

    void addEdge(Edge edge) {
        pending.add(edge);
    }

    /** Runs the steps to the end, taking pending elements into nodes and edges. */
    void run() {
        FilteredNodeIterator root = new FilteredNodeIterator(this);
        boolean rootDone = false;
        while (true) {
            if (!pending.isEmpty()) {
                // Sorted into the two lists by type, keeping the order in which they were found.
                Object o = pending.poll();
                (o instanceof Edge ? edges : nodes).add(o);
            } else if (!entries.isEmpty()) {
                // Only the newest entry advances; once it reports done it is removed and the one
                // below it goes on.
                if (((NodeSequence) entries.get(entries.size() - 1)).advance()) {
                    entries.remove(entries.size() - 1);
                }
            } else if (rootDone || (rootDone = root.advance()) && pending.isEmpty() && entries.isEmpty()) {
                return;
            }
        }
    }
}
