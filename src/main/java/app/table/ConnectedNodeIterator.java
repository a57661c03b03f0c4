/*
 * Walks the edges of one node and hands each visible edge to the shared NodeCollection when its
 * target is the collection's start node or a node already marked visited. Edges that lead back to
 * this iterator's own start node are skipped. Work pauses as soon as the collection has pending
 * items, and advance reports true once the edge iterator is used up.
 */
package app.table;

import app.reflect.Edge;
import a.reflect.GraphNode;
import app.reflect.ItemIterator;

final class ConnectedNodeIterator implements NodeSequence {
    private final GraphNode startNode;
    private final ItemIterator edges;
    private final NodeCollection collection;


    /**
     * The edges come from v, while starting is only used to skip edges that lead to it.
     */
    ConnectedNodeIterator(NodeCollection coll, GraphNode starting,GraphNode v) {
        this.collection = coll;
        this.startNode = starting;
        this.edges = v.edges();
    }

    public boolean advance() {
        boolean flag = NodeView.debug;
        boolean state;
        while(true) {
            if(edges.hasMore()) {
                state = collection.pending.isEmpty();
                if(flag) break;
                if(state) {
                    Edge edge = edges.current();
                    GraphNode dst = collection.graph.nodeById(edge.getTargetId());
                    if(!edge.isHidden()) {
                        // The visited bits are set by FilteredNodeIterator, so an edge counts only
                        // if its target was reached before this call.
                        if(dst == collection.startNode || collection.visited.get(dst.getId())) {
                            if(dst != startNode) collection.addEdge(edge);
                        }
                    }
                    edges.step();
                    if(!flag) continue;
                }
            }
            state = edges.hasMore();
            break;
        }
        return !state;
    }
}
