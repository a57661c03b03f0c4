package app.model;

/**
 * Factory of fixed point values.
 */
public final class PointValues {
    private PointValues() {
    }

    public static PointValue of(double x, double y) {
        // Each call makes a new point that follows no source.
        return new app.geom.Point(x, y);
    }
}
