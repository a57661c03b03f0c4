package app.geom;

/**
 * Space around a node or label (top, left, bottom, right); the same value as Bounds.
 */
public class Margin extends Padding {
    public Margin(double top, double left, double bottom, double right) {
        super(top, left, bottom, right);
    }
}
