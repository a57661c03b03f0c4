package app.geom;

/**
 * Rectangle of a given width and height with an anchor (its lower-left corner) and an "up" direction
 * from the anchor towards the upper-left corner; (0, -1) is upright.
 * a.geom.OrientedRectangle extends it.
 */
public class OrientedBox {
    private double anchorX;
    private double anchorY;
    private double width;
    private double height;
    private double upX;
    private double upY;

    /**
     * up need not be unit length; getCorners normalises it.
     */
    public OrientedBox(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        this.upX = upX;
        this.upY = upY;
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public Point getAnchor() {
        return new Point(anchorX, anchorY);
    }

    public void setAnchor(Point p) {
        anchorX = p.x;
        anchorY = p.y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }

    /** Sets the up direction, y component first (the order the layout code passes it in). */
    public void setDirection(double upY, double upX) {
        this.upX = upX;
        this.upY = upY;
    }

    /** Translates the box in place. */
    public void moveBy(double dx, double dy) {
        // Width, height and direction stay the same; only the anchor moves.
        anchorX += dx;
        anchorY += dy;
    }

    /** The four corners as x0, y0, ..., x3, y3: anchor, lower-right, upper-right, upper-left. */
    protected double[] getCorners() {
        // The up vector is normalised. A zero vector falls back to upright (0, -1).
        double len = Math.hypot(upX, upY);
        double ux = len == 0 ? 0 : upX / len;
        double uy = len == 0 ? -1 : upY / len;
        // The width runs along up turned by 90 degrees. For upright (0, -1), r = (width, 0) and h
        // = (0, -height), so anchor (0, 10) with 4 x 3 gives corners (0, 10), (4, 10), (4, 7), (0,
        // 7).
        double rx = -uy * width;
        double ry = ux * width;
        double hx = ux * height;
        double hy = uy * height;
        return new double[] {anchorX, anchorY, anchorX + rx, anchorY + ry,
                anchorX + rx + hx, anchorY + ry + hy, anchorX + hx, anchorY + hy};
    }

    public String toString() {
        return "[anchor (" + anchorX + ", " + anchorY + "), " + width + " x " + height
                + ", up (" + upX + ", " + upY + ")]";
    }
}
