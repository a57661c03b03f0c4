package layout.orthogonal.cluster.ports;

/** Side of a node at which a port is placed; values are bit sets, so a combined value may hold several sides. */
public final class PortPlacement {
    public static final PortPlacement LEFT = new PortPlacement(1);
    public static final PortPlacement ABOVE = new PortPlacement(2);
    public static final PortPlacement RIGHT = new PortPlacement(4);
    public static final PortPlacement BELOW = new PortPlacement(8);

    private final int sides;

    private PortPlacement(int sides) {
        this.sides = sides;
    }

    /** True when this placement is (one of the sides of) the given one. */
    public boolean matches(PortPlacement p) {
        // True when every bit of this placement is in p, e.g. LEFT matches a placement holding 1
        // and 4. Null never matches.
        return p != null && (sides & p.sides) == sides;
    }

    /** Left and right ports have horizontally running stubs. */
    public boolean isHorizontal() {
        // ~5 clears the left and right bits. For example, ABOVE gives 2 & ~5 = 2, so it is not
        // horizontal.
        return (sides & ~5) == 0;
    }
}
