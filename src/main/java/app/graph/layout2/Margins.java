/*
 * Margin subclass for this package; the no-argument constructor sets all four sides to zero.
 */
package app.graph.layout2;

public final class Margins extends app.geom.Margin {
    public Margins() {
        super(0, 0, 0, 0);
    }

    public Margins(double top, double left, double bottom, double right) {
        super(top, left, bottom, right);
    }

}
