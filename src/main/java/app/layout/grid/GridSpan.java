package app.layout.grid;

/** A block of grid cells: the column and row index ranges, both inclusive. */
public class GridSpan {
    /**
     * Inclusive bounds: columns 2 to 4 span 3 columns, that is lastColumn - firstColumn + 1.
     */
    public final int firstColumn, firstRow, lastColumn, lastRow;

    GridSpan(int firstColumn, int firstRow, int lastColumn, int lastRow) {
        this.firstColumn = firstColumn;
        this.firstRow = firstRow;
        this.lastColumn = lastColumn;
        this.lastRow = lastRow;
    }
}
