package app.geom;

/**
 * Four mutable insets (top, left, bottom, right), zero by default.
 * Insets, Padding, Margin and app.graph.layout2.Margins extend it.
 */
public class Bounds {
    public double top;
    public double left;
    public double bottom;
    public double right;

    /**
     * Argument order is top, left, bottom, right, the same order toString prints.
     */
    public Bounds(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public String toString() {
        return "[top " + top + ", left " + left + ", bottom " + bottom + ", right " + right + "]";
    }
}
