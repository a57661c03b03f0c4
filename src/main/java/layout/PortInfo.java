package layout;

/** Port constraint of one edge end: 0 any side, 1 up, 2 down, 4 right, 8 left. */
public interface PortInfo {
    /**
     * Uses the same codes as Directions.relative expects.
     */
    byte getDirection();
}
