package app.table;

/**
 * A draggable handle of a realizer: context, position and flag bits. Bit 1 keeps x fixed and bit 2
 * keeps y fixed, so a drag moves the handle only along its free axes.
 */
public class RealizerBase {
    private final NodeContext context;
    /**
     * Bit 1 fixes x and bit 2 fixes y; flags 3 fix both, so a drag never moves the handle.
     */
    private final byte flags;
    private double x;
    private double y;

    public RealizerBase(NodeContext context, a.geom.Point point, byte flags) {
        this.context = context;
        this.flags = flags;
        this.x = point.x;
        this.y = point.y;
    }

    public NodeContext getContext() { return context; }
    public double getX() { return x; }
    public double getY() { return y; }

    /** Moves the handle towards (x, y) along its free axes. */
    public void moveHandle(double x, double y) {
        double nx = toViewX(x), ny = toViewY(y);
        this.x = nx;
        this.y = ny;
    }

    /** The x the handle takes for a drag to x: its own x while x is fixed. */
    protected double toViewX(double x) {
        return (flags & 1) != 0 ? this.x : x;
    }

    /**
     * The y the handle takes for a drag to y: its own y while bit 2 fixes it.
     */
    protected double toViewY(double y) {
        return (flags & 2) != 0 ? this.y : y;
    }
}
