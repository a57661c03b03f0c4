package app.table;

/** A 2-D point (an edge end offset from its node centre); the same value as app.geom.Point. */
public class Point extends app.geom.Point {
    /**
     * Adds only the package type; x and y are kept by app.geom.Point.
     */
    public Point(double x, double y) {
        super(x, y);
    }
}
