package app.layout.grid;

import app.reflect.LinkedChain;

import java.util.ArrayList;
import java.util.List;

/**
 * Partition grid handed to a layout algorithm: columns and rows (lanes) with their sizes, and the
 * cell blocks nodes are assigned to. Published as a graph attribute under GRID_KEY.
 */
public class Grid {
    /**
     * The keys are strings, so any equal string finds the same attribute.
     */
    public static final Object GRID_KEY = "app.layout.grid.Grid.GRID_KEY";
    public static final Object EDGE_ROUTER_KEY = "app.layout.grid.Grid.EDGE_ROUTER_KEY";

    private final List columns = new ArrayList(), rows = new ArrayList();

    /**
     * Builds lanes through the append methods. A count of zero or less adds none.
     */
    public Grid(int columnCount, int rowCount) {
        for (int i = 0; i < columnCount; i++) {
            getTrailingColumn();
        }
        for (int i = 0; i < rowCount; i++) {
            getTrailingRow();
        }
    }

    public GridColumn getColumn(int index) {
        return (GridColumn) columns.get(index);
    }

    public GridRow getRow(int index) {
        return (GridRow) rows.get(index);
    }

    public GridEdgeItem getEdgeItem(int index) {
        return getColumn(index);
    }

    public GridNodeItem getNodeItem(int index) {
        return getRow(index);
    }

    /**
     * Returns the live list, so changes through it alter the grid. getColumns returns a copy
     * instead.
     */
    public List getEdgeItems() {
        return columns;
    }

    public List getNodeItems() {
        return rows;
    }

    /** Appends a new column and returns it. */
    public GridColumn getTrailingColumn() {
        GridColumn c = new GridColumn();
        columns.add(c);
        return c;
    }

    /** Appends a new row and returns it. */
    public GridRow getTrailingRow() {
        GridRow r = new GridRow();
        rows.add(r);
        return r;
    }

    public GridSpan getCell(GridColumn column, GridRow row) {
        // indexOf gives -1 for a lane not in this grid, and the span then holds -1.
        int c = columns.indexOf(column), r = rows.indexOf(row);
        return new GridSpan(c, r, c, r);
    }

    /** The block from (firstColumn, firstRow) to (lastColumn, lastRow), inclusive. */
    public GridSpan getRange(int firstColumn, int firstRow, int lastColumn, int lastRow) {
        // No check against the number of columns or rows.
        return new GridSpan(firstColumn, firstRow, lastColumn, lastRow);
    }

    /** The columns in order (a copy). */
    public LinkedChain getColumns() {
        return chain(columns);
    }

    public LinkedChain getRows() {
        return chain(rows);
    }

    /**
     * A copy in lane order. Changing the chain leaves the grid unchanged.
     */
    private static LinkedChain chain(List lanes) {
        LinkedChain chain = new LinkedChain();
        for (Object o : lanes) {
            chain.add(o);
        }
        return chain;
    }
}
