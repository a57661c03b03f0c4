package layout;

/** Side of a path segment in the routing penalties. */
public final class Side {
    /**
     * Sides compare by identity. The private constructor keeps these four the only instances.
     */
    public static final Side TOP = new Side();
    public static final Side BOTTOM = new Side();
    public static final Side LEFT = new Side();
    public static final Side RIGHT = new Side();

    private Side() {
    }
}
