package app.layout;

/**
 * Placement of a port label: placement 1/2 (pushed from the start/end side), position 8 default,
 * 16/32 left/right of the stub direction, distance to the edge, and FREE/LEADING/INSIDE flags.
 */
public class PortLabelModel {
    /**
     * Bit flags combined with |. Example: FREE | INSIDE = 5 makes isFree and isInside true.
     */
    public static final int FREE = 1;
    public static final int LEADING = 2;
    public static final int INSIDE = 4;

    /**
     * placement and position are stored without checking them against the documented values.
     */
    private final byte placement;
    private final byte position;
    private final double distance;
    private final int flags;

    public PortLabelModel(byte placement, byte position, double distance, int flags) {
        this.placement = placement;
        this.position = position;
        this.distance = distance;
        this.flags = flags;
    }

    public byte getPlacement() {
        return placement;
    }

    public byte getPosition() {
        return position;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isFree() {
        return (flags & FREE) != 0;
    }

    public boolean isLeading() {
        return (flags & LEADING) != 0;
    }

    public boolean isInside() {
        return (flags & INSIDE) != 0;
    }
}
