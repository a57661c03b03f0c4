package app.layout.grid;

/** A lane addressed by row index of a Grid; it is also the grid's node item. */
public class GridRow extends Lane implements GridNodeItem {

    /**
     * Same field as setMinimum.
     */
    public void setMinHeight(double minHeight) {
        setMinimum(minHeight);
    }

    /**
     * Full lane size, not the leading inset that getSize returns.
     */
    public double getHeight() {
        return size();
    }
}
