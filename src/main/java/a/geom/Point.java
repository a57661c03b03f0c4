package a.geom;

/**
 * 2D point; the same value as app.geom.Point under the name this package's callers use.
 */
public class Point extends app.geom.Point {
    /**
     * Same coordinates as app.geom.Point; only the type name differs.
     */
    public Point(double x, double y) {
        super(x, y);
    }
}
