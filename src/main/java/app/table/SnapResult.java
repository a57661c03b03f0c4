package app.table;

/**
 * One snap candidate: its weight (higher wins), the target it snaps to (a SnapEdge or a size
 * source), the axis (x when true) and the snapped coordinate.
 */
public class SnapResult {
    /**
     * NONE has weight 0 and no target, so any candidate with a positive weight beats it.
     */
    public static final SnapResult NONE = new SnapResult(0, null, true, 0);

    private final double weight;
    private final Object source;
    private final boolean x;
    private final double value;

    /**
     * Private; results are made through of().
     */
    private SnapResult(double weight, Object source, boolean x, double value) {
        this.weight = weight;
        this.source = source;
        this.x = x;
        this.value = value;
    }

    public static SnapResult of(double weight, Object source, boolean x, double value) {
        return new SnapResult(weight, source, x, value);
    }

    public double getWeight() { return weight; }
    public Object getSource() { return source; }
    public boolean isX() { return x; }
    public double getValue() { return value; }
}
