package layout;

/** Placement descriptor of a label in a tree block: side of the edge, spacing and flags. */
public interface NodeLayoutData {
    /**
     * In LocationInfo, exactly one of the three alignment tests is true.
     */
    boolean isCentered();

    boolean isLeftAligned();

    boolean isRightAligned();

    double getSpacing();

    boolean isUnbounded();

    /** Bit 1: may go above the edge, bit 2: may go below. */
    byte getDirectionFlags();
}
