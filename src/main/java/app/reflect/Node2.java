package app.reflect;

import a.reflect.GraphNode;
import java.util.ArrayList;

/**
 * A graph node: knows its graph (null while taken out), its position there and its edges.
 */
public class Node2 implements Node, GraphNode {
    Visitor graph;
    int index;
    /** Edges at this node in the order they were attached; a self-loop once. */
    final ArrayList<Edge> adjacent = new ArrayList<Edge>();

    public Visitor getGraph() {
        return graph;
    }

    public Visitor getVisitor() {
        return graph;
    }

    /** Position of the node in its graph, 0..n-1. */
    public int index() {
        return index;
    }

    public int getIndex() {
        return index;
    }

    public int getId() {
        return index;
    }

    /** The group of a node in a plain graph is its graph. */
    public Object getGroup() {
        // getGroup, getType and getUserObject all return the graph, not a per-node value.
        return graph;
    }

    /** Type key for per-graph lookups: the graph. */
    public Visitor getType() {
        return graph;
    }

    /** The object views keep for the node: its graph. */
    public Object getUserObject() {
        return graph;
    }

    public ItemIterator edges() {
        // A snapshot, so edges may be added or removed while iterating.
        return new ArrayCursor(adjacent);
    }

    public ItemIterator edgeIterator() {
        return edges();
    }

    public ItemIterator itemsIterator() {
        return edges();
    }

    public EdgeCursor getEdgeList() {
        return new ArrayCursor(adjacent);
    }

    public int getEdgeCount() {
        // A self-loop counts once.
        return adjacent.size();
    }

    public Edge firstEdge() {
        // Null for a node without edges; firstInEdge and firstOutEdge also return null when
        // nothing matches.
        return adjacent.isEmpty() ? null : adjacent.get(0);
    }

    public Edge firstInEdge() {
        for (Edge e : adjacent) {
            // A self-loop qualifies as both first in-edge and first out-edge.
            if (e.target == this) {
                return e;
            }
        }
        return null;
    }

    public Edge firstOutEdge() {
        for (Edge e : adjacent) {
            if (e.source == this) {
                return e;
            }
        }
        return null;
    }
}
