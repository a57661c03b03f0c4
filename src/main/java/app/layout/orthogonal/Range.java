package app.layout.orthogonal;

/** Free range along an edge for its stubs: start, offset and length. */
public class Range {
    /**
     * All three are 0 until set; no relation among them is enforced here.
     */
    private double start;
    private double offset;
    private double length;

    public double getStart() {
        return start;
    }

    public void setStart(double start) {
        this.start = start;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }
}
