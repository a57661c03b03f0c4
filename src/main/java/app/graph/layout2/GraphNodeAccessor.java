/*
 * Adapts a Grid's node items to ItemAccessor, so code written against that interface can read and
 * move them. Position maps to the item's minimum, while flag, size and offset pass straight
 * through. Every per-item method casts its argument to GridNodeItem, so any other object fails
 * with ClassCastException. Indices and the count are read from the grid's node items at the time
 * of the call.
 */
package app.graph.layout2;

import app.layout.grid.Grid;
import app.layout.grid.GridNodeItem;

class GraphNodeAccessor implements ItemAccessor {

    private final Grid delegate;

    GraphNodeAccessor(Grid data) {
        this.delegate = data;
    }

    @Override
    public void setFlag(Object item, boolean flag) {
        ((GridNodeItem) item).setFlag(flag);
    }

    @Override
    public double getPosition(Object item) {
        // An item's position is its minimum coordinate, and setPosition writes that same value.
        return ((GridNodeItem) item).getMinimum();
    }

    @Override
    public void setPosition(Object item, double pos) {
        ((GridNodeItem) item).setMinimum(pos);
    }

    @Override
    public double getSize(Object item) {
        return ((GridNodeItem) item).getSize();
    }

    @Override
    public void setSize(Object item, double size) {
        ((GridNodeItem) item).setSize(size);
    }

    @Override
    public double getOffset(Object item) {
        return ((GridNodeItem) item).getOffset();
    }

    @Override
    public void setOffset(Object item, double offset) {
        ((GridNodeItem) item).setOffset(offset);
    }

    @Override
    public Object getItem(int index) {
        return delegate.getNodeItem(index);
    }

    @Override
    public int getCount() {
        return delegate.getNodeItems().size();
    }
}
