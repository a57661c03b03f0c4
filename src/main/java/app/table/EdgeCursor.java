/*
 * Fills the cursor base's pending queue from the graph's edge cursor, taking one edge per loop
 * pass until something is pending or the edges run out. Forward mode steps past and adds each
 * edge; backward mode resets the cursor once, then unsteps and expands.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.ItemIterator;

final class EdgeCursor extends NodeCursorBase {
    private final ItemIterator edgeCursor;
    private final boolean forward;

    EdgeCursor(Graph graph,int which,boolean forward) {
        super(graph,which);
        this.edgeCursor = graph.getEdgeCursor();
        this.forward = forward;
        if(!forward) edgeCursor.reset();
    }


    void iterate() {
        boolean flag = NodeView.debug;
        while(pending.isEmpty() && edgeCursor.hasMore()) {
            Edge e = edgeCursor.current();
            if(forward) {
                edgeCursor.step();
                add(e);
                if(!flag) continue;
            }
            edgeCursor.unstep();
            expand(e);
            if(flag) break;
        }
    }
}
