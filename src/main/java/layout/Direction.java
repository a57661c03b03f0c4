package layout;

/** One of the four axis directions; turns are clockwise on screen (y down). */
public final class Direction {
    public static final Direction UP = new Direction(0);
    public static final Direction RIGHT = new Direction(1);
    public static final Direction DOWN = new Direction(2);
    public static final Direction LEFT = new Direction(3);
    /** Compass names of the same directions, for port sides and stub edges. */
    public static final Direction NORTH = UP, EAST = RIGHT, SOUTH = DOWN, WEST = LEFT;
    private static final Direction[] ALL = {UP, RIGHT, DOWN, LEFT};

    private final int turns;

    private Direction(int turns) {
        this.turns = turns;
    }

    public boolean isHorizontal() {
        // Odd turn counts, RIGHT (1) and LEFT (3), are horizontal.
        return (turns & 1) != 0;
    }

    public boolean isVertical() {
        return !isHorizontal();
    }

    public Direction opposite() {
        // The mask wraps modulo 4, e.g. LEFT (3) + 2 = 5 gives 1, RIGHT.
        return ALL[(turns + 2) & 3];
    }

    public Direction rotateClockwise() {
        return ALL[(turns + 1) & 3];
    }

    public Direction rotateCounterClockwise() {
        // Three clockwise turns equal one counter-clockwise turn; adding 3 avoids a negative
        // index.
        return ALL[(turns + 3) & 3];
    }

    public String toString() {
        return new String[] {"UP", "RIGHT", "DOWN", "LEFT"}[turns];
    }
}
