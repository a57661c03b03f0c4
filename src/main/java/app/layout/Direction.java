package app.layout;

/** Compass direction of a stub edge or port side. */
public final class Direction {
    public static final Direction NORTH = new Direction(true);
    public static final Direction EAST = new Direction(false);
    public static final Direction SOUTH = new Direction(true);
    public static final Direction WEST = new Direction(false);

    private final boolean vertical;

    private Direction(boolean vertical) {
        this.vertical = vertical;
    }

    public boolean isVertical() {
        return vertical;
    }
}
