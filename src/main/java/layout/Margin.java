package layout;

import app.geom.Bounds;

/**
 * A node's margin (extra space on each side of its box); the same value as app.geom.Bounds.
 */
public class Margin extends Bounds {
    public Margin(double top, double left, double bottom, double right) {
        super(top, left, bottom, right);
    }
}
