package app.geom;

/**
 * Immutable axis-parallel rectangle. Box and a.geom.Rect extend it.
 */
public class Rectangle implements Bounded {
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public Rectangle(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public Point getLocation() {
        return new Point(x, y);
    }

    public Rectangle getBounds() {
        // Returns this instance rather than a copy; its fields are final.
        return this;
    }

    /** True when r lies inside this rectangle (borders included). */
    public boolean contains(Rectangle r) {
        // A rectangle contains itself. One of zero size lying on the border also counts as inside.
        return r.x >= x && r.y >= y && r.x + r.width <= x + width && r.y + r.height <= y + height;
    }

    /** True when the interiors of this rectangle and r overlap. */
    public boolean intersects(Rectangle r) {
        return intersects(this, r);
    }

    public static boolean intersects(Rectangle a, Rectangle b) {
        // Strict comparisons, so rectangles that only share an edge do not intersect. For example,
        // [0, 0, 10, 10] and [10, 0, 5, 5] do not.
        return a.x < b.x + b.width && b.x < a.x + a.width && a.y < b.y + b.height && b.y < a.y + a.height;
    }

    public String toString() {
        return "[" + x + ", " + y + ", " + width + ", " + height + "]";
    }
}
