package app.table;

import app.reflect.Edge;
import app.reflect.ItemIterator;

final class EdgeCursor extends NodeCursorBase {
    private final ItemIterator edgeCursor;
    private final boolean forward;

    EdgeCursor(Graph r,int which,boolean f) {
        super(r,which);
        this.edgeCursor = r.getEdgeCursor();
        this.forward = f;
        if(!forward) edgeCursor.toLast();
    }


    /**
     * Forward cursors step and then add each edge. Backward ones step back and then expand it. The
     * loop stops as soon as something is pending.
     */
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
