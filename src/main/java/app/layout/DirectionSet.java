package app.layout;

/**
 * The side constraint of one edge end: 0 none (any side), 1 up, 2 down, 4 right, 8 left. Values
 * are cached, so of(side) returns the same object for the same side. EdgeConstraint extends it.
 */
public class DirectionSet implements layout.PortInfo {
    /**
     * One slot for each combination of the four side bits, 0..15.
     */
    private static final DirectionSet[] CACHE = new DirectionSet[16];

    private final byte side;

    /**
     * Package-private, so outside code goes through of() and its cache.
     */
    DirectionSet(byte side) {
        this.side = side;
    }

    /**
     * Synchronized so that each cache slot is filled once even under concurrent calls.
     */
    public static synchronized DirectionSet of(byte side) {
        // Values outside 0..15 are not cached. Example: 16 masks to 0, so a new object is returned
        // each time and only equals matches.
        int i = side & 15;
        if (i != side) {
            return new DirectionSet(side);
        }
        if (CACHE[i] == null) {
            CACHE[i] = new DirectionSet(side);
        }
        return CACHE[i];
    }

    public byte getDirection() {
        return side;
    }

    public boolean isNone() { return side == 0; }
    public boolean isUp() { return (side & 1) != 0; }
    public boolean isDown() { return (side & 2) != 0; }
    public boolean isRight() { return (side & 4) != 0; }
    public boolean isLeft() { return (side & 8) != 0; }

    public boolean equals(Object o) {
        // Compares only side, so an EdgeConstraint equals a DirectionSet with the same side.
        return o instanceof DirectionSet && ((DirectionSet) o).side == side;
    }

    public int hashCode() {
        return side;
    }

    public String toString() {
        return "DirectionSet[" + side + "]";
    }
}
