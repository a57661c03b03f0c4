package app.geom;

/**
 * Insets of a table row or column; the same value as Bounds.
 */
public class Padding extends Insets {
    public Padding(double top, double left, double bottom, double right) {
        super(top, left, bottom, right);
    }
}
