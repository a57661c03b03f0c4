package app.geom;

/**
 * Immutable width and height. a.geom.Size and Dimension extend it.
 */
public class Size {
    public final double width;
    public final double height;

    /**
     * No check is made; negative values are kept as given.
     */
    public Size(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double width() {
        return width;
    }

    public double height() {
        return height;
    }

    public String toString() {
        return width + " x " + height;
    }
}
