package app.geom;

/**
 * Axis-parallel box of a node, group or port; the same value as Rectangle.
 */
public class Box extends Rectangle {
    /**
     * Same argument order as Rectangle: x, y, width, height.
     */
    public Box(double x, double y, double width, double height) {
        super(x, y, width, height);
    }
}
