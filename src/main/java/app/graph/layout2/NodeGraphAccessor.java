package app.graph.layout2;

import app.layout.grid.Grid;

/**
 * ItemAccessor over the rows of a Grid; the same as GraphNodeAccessor (final), to which it
 * delegates.
 */
final class NodeGraphAccessor implements ItemAccessor {
    private final GraphNodeAccessor rows;

    NodeGraphAccessor(Grid grid) {
        rows = new GraphNodeAccessor(grid);
    }

    public void setFlag(Object item, boolean flag) {
        rows.setFlag(item, flag);
    }

    public double getPosition(Object item) {
        return rows.getPosition(item);
    }

    public void setPosition(Object item, double pos) {
        rows.setPosition(item, pos);
    }

    public double getSize(Object item) {
        return rows.getSize(item);
    }

    public void setSize(Object item, double size) {
        rows.setSize(item, size);
    }

    public double getOffset(Object item) {
        return rows.getOffset(item);
    }

    public void setOffset(Object item, double offset) {
        rows.setOffset(item, offset);
    }

    public Object getItem(int index) {
        return rows.getItem(index);
    }

    public int getCount() {
        return rows.getCount();
    }
}
