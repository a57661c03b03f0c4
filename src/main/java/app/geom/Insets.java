package app.geom;

/**
 * Insets (top, left, bottom, right); the same value as Bounds.
 */
public class Insets extends Bounds {
    public Insets(double top, double left, double bottom, double right) {
        super(top, left, bottom, right);
    }
}
