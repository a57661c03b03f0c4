package app.layout;

/** Port-side constraint of an edge end: the same value as DirectionSet. */
public final class EdgeConstraint extends DirectionSet {
    private EdgeConstraint(byte side) {
        super(side);
    }

    public static EdgeConstraint create(byte side) {
        // Always a new instance, never taken from DirectionSet's cache.
        return new EdgeConstraint(side);
    }
}
