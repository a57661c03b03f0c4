/*
 * Adapts a Grid's edge items to ItemAccessor, so code written against that interface can read and
 * move them. Position maps to the item's minimum, while flag, size and offset pass straight
 * through. Every per-item method casts its argument to GridEdgeItem, so any other object fails
 * with ClassCastException. Indices and the count are read from the grid's edge items at the time
 * of the call.
 */
package app.graph.layout2;

import app.layout.grid.Grid;
import app.layout.grid.GridEdgeItem;

final class GraphEdgeAccessor implements ItemAccessor {

    private final Grid delegate;

    GraphEdgeAccessor(Grid data) {
        this.delegate = data;
    }

    @Override
    public void setFlag(Object item, boolean flag) {
        ((GridEdgeItem) item).setFlag(flag);
    }

    @Override
    public double getPosition(Object item) {
        // An item's position is its minimum coordinate, and setPosition writes that same value.
        return ((GridEdgeItem) item).getMinimum();
    }

    @Override
    public void setPosition(Object item, double pos) {
        ((GridEdgeItem) item).setMinimum(pos);
    }

    @Override
    public double getSize(Object item) {
        return ((GridEdgeItem) item).getSize();
    }

    @Override
    public void setSize(Object item, double size) {
        ((GridEdgeItem) item).setSize(size);
    }

    @Override
    public double getOffset(Object item) {
        return ((GridEdgeItem) item).getOffset();
    }

    @Override
    public void setOffset(Object item, double offset) {
        ((GridEdgeItem) item).setOffset(offset);
    }

    @Override
    public Object getItem(int index) {
        return delegate.getEdgeItem(index);
    }

    @Override
    public int getCount() {
        return delegate.getEdgeItems().size();
    }
}
