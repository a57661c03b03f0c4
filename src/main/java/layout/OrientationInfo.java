package layout;

/** Orientation (0-3 quarter turns) and mirroring of a layout. */
public interface OrientationInfo {
    byte getOrientation();

    /**
     * Tests the given orientation, which need not be getOrientation().
     */
    boolean isMirrored(byte orientation);
}
