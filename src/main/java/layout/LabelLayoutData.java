package layout;

import app.geom.OrientedBox;
import app.geom.Point;
import app.geom.Rectangle;

/**
 * Layout-time data of one label: its oriented box (live, mutated in place) and its placement.
 * Tree block children (LayoutNode) and port labels (app.layout.PortLabelInfo) extend it.
 */
public class LabelLayoutData implements EdgeLayoutData {
    private OrientedBox box;
    private LocationInfo location;

    public LabelLayoutData(OrientedBox box, LocationInfo location) {
        // The box is stored, not copied, so setCenter and setLocation move the caller's box.
        this.box = box;
        this.location = location;
    }

    public Style getStyle() {
        // Always null.
        return null;
    }

    public LocationInfo getLocation() {
        return location;
    }

    /**
     * Same value as getLocation.
     */
    public LocationInfo getLocationInfo() {
        return location;
    }

    public void setLocationInfo(LocationInfo location) {
        this.location = location;
    }

    public OrientedBox getBox() {
        return box;
    }

    public void setBox(OrientedBox box) {
        this.box = box;
    }

    private double[] up() {
        double len = Math.hypot(box.getUpX(), box.getUpY());
        // The up vector is normalised; a zero-length one counts as upright (0, -1), avoiding a
        // division by zero.
        return len == 0 ? new double[] {0, -1} : new double[] {box.getUpX() / len, box.getUpY() / len};
    }

    /** Width of the box's axis-parallel bounds. */
    public double getWidth() {
        double[] u = up();
        // Upright, the width is the box width; after a quarter turn it is the box height; at 45
        // degrees about 0.707 times their sum.
        return Math.abs(u[1]) * box.getWidth() + Math.abs(u[0]) * box.getHeight();
    }

    public double getHeight() {
        double[] u = up();
        return Math.abs(u[0]) * box.getWidth() + Math.abs(u[1]) * box.getHeight();
    }

    /** The box's axis-parallel bounds. */
    public Rectangle getBounds() {
        double[] u = up();
        double w = box.getWidth();
        double h = box.getHeight();
        // Centre is the anchor plus half the width along the right vector (-upY, upX) and half the
        // height along up; e.g. upright anchor (10, 35), 40x15 gives (30, 27.5).
        double cx = box.getAnchorX() + (-u[1] * w + u[0] * h) / 2;
        double cy = box.getAnchorY() + (u[0] * w + u[1] * h) / 2;
        return new Rectangle(cx - getWidth() / 2, cy - getHeight() / 2, getWidth(), getHeight());
    }

    public void setCenter(Point c) {
        double[] u = up();
        double w = box.getWidth();
        double h = box.getHeight();
        // Inverse of the centre formula in getBounds; only the anchor moves, size and orientation
        // stay.
        box.setAnchor(new Point(c.x - (-u[1] * w + u[0] * h) / 2, c.y - (u[0] * w + u[1] * h) / 2));
    }

    /** Moves the box so that its axis-parallel bounds start at (x, y). */
    public void setLocation(double x, double y) {
        // Width and height of the bounds depend on the rotation, so the centre is derived from
        // them; e.g. an upright 40x15 box at (0, 0) gets centre (20, 7.5).
        setCenter(new Point(x + getWidth() / 2, y + getHeight() / 2));
    }
}
