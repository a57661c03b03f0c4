package app.layout;

/** Free space kept around a port stub, per side. */
public class Halo extends layout.Margin {
    public Halo(double top, double left, double bottom, double right) {
        // The four values go to Margin in the same order.
        super(top, left, bottom, right);
    }
}
