/*
 * Holds a direction as two final doubles with read-only getters; nothing normalises them.
 */
package app.geom;

/**
 * Immutable 2D direction vector.
 */
public class Vector2 {
    private final double x;
    private final double y;

    public Vector2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
