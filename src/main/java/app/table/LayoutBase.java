package app.table;

import java.util.Collection;

/**
 * Base of the stages that work on some items (nodes or edges) of a graph: run hands them over
 * and calls doLayout.
 */
abstract class LayoutBase {
    final byte mode;
    PaintContext graph;
    Collection items;

    LayoutBase(byte mode) {
        this.mode = mode;
    }

    void setGraph(PaintContext graph) {
        this.graph = graph;
    }

    /**
     * The items are kept for doLayout. setGraph must have been called first, because graph is not
     * checked here.
     */
    public void run(Collection items) {
        this.items = items;
        doLayout();
    }

    protected abstract void doLayout();
}
