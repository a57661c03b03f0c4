package a.geom;

import app.geom.Rectangle;

/**
 * Axis-parallel rectangle (a label's bounding box); the same value as app.geom.Rectangle.
 */
public class Rect extends Rectangle {
    /**
     * Same corner and size values as app.geom.Rectangle, passed straight through.
     */
    public Rect(double x, double y, double width, double height) {
        super(x, y, width, height);
    }
}
