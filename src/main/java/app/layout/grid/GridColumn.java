package app.layout.grid;

/** A lane addressed by column index of a Grid; it is also the grid's edge item. */
public class GridColumn extends Lane implements GridEdgeItem {

    /**
     * Width minimum and generic minimum are the same field.
     */
    public void setMinWidth(double minWidth) {
        setMinimum(minWidth);
    }

    /**
     * The full lane size from Lane.size(), not getSize(), which is only the leading inset.
     */
    public double getWidth() {
        return size();
    }
}
