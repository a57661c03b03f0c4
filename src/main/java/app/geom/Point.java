/*
 * Holds one coordinate pair in final fields, so a shared instance such as ORIGIN cannot be
 * changed.
 */
package app.geom;

import app.model.PointValue;

/**
 * Immutable 2D point with double coordinates. a.geom.Point extends it.
 */
public class Point implements PointValue {
    public static final Point ORIGIN = new Point(0, 0);

    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Uses Math.hypot on the differences, so (0, 0) to (3, 4) gives 5.
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Equal only to another Point, subclasses included, whose coordinates are both exactly == to
     * these.
     */
    public boolean equals(Object o) {
        return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
    }

    public int hashCode() {
        return Double.valueOf(x).hashCode() * 31 + Double.valueOf(y).hashCode();
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
