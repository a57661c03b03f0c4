package app.layout;

/** Port-side constraint of an edge end: 0 any side, 1 up, 2 down, 4 right, 8 left. */
public final class EdgeConstraint {
    private final byte side;

    private EdgeConstraint(byte side) {
        this.side = side;
    }

    public static EdgeConstraint create(byte side) {
        return new EdgeConstraint(side);
    }

    public byte getSide() {
        return side;
    }

    public boolean equals(Object o) {
        return o instanceof EdgeConstraint && ((EdgeConstraint) o).side == side;
    }

    public int hashCode() {
        return side;
    }
}
