package layout;

/** Parameter of the free node-label model: the label's top-left corner relative to the node's. */
public class OffsetParameter {
    /**
     * The fields are package-visible, so setOffset is not the only writer.
     */
    double x, y;

    public OffsetParameter(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setOffset(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
