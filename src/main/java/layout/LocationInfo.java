package layout;

/**
 * Placement of a label relative to its edge. Each group is a bit set (several bits may be set):
 * position 1 start, 2 end, 4 centre; side 8 on the edge, 16 left, 32 right; reference 1 edge,
 * 2 left, 4 right; angle reference 1 absolute, 2 relative; rotation 1 default, 2 reverse;
 * angle offset 1 none, 2 half turn. Tests give the precedence that OrientationLayouter expects.
 */
public class LocationInfo implements NodeLayoutData {
    /**
     * Defaults are centre position, on the edge, edge reference, absolute angle, default rotation
     * and no offset. Direction flags 3 allow both above and below.
     */
    private byte position = 4;
    private byte side = 8;
    private byte reference = 1;
    private byte angleReference = 1;
    private byte angleRotation = 1;
    private byte angleOffset = 1;
    private double angle;
    private double spacing;
    private byte directionFlags = 3;

    public LocationInfo() {
    }

    /**
     * Copies every field, so any new field must also be added here.
     */
    public LocationInfo(LocationInfo o) {
        position = o.position;
        side = o.side;
        reference = o.reference;
        angleReference = o.angleReference;
        angleRotation = o.angleRotation;
        angleOffset = o.angleOffset;
        angle = o.angle;
        spacing = o.spacing;
        directionFlags = o.directionFlags;
    }

    public void setPosition(byte p) {
        position = p;
    }

    public boolean isCenterPosition() {
        return (position & 4) != 0;
    }

    public boolean isStartPosition() {
        return (position & 1) != 0;
    }

    public void setSide(byte s) {
        side = s;
    }

    public byte getSide() {
        return side;
    }

    public boolean isCenterSide() {
        return (side & 8) != 0;
    }

    /**
     * Side 8 wins over 16, so side 24 counts as centred, not left.
     */
    public boolean isLeftSide() {
        return !isCenterSide() && (side & 16) != 0;
    }

    public void setReference(byte r) {
        reference = r;
    }

    public boolean isDefaultReference() {
        return (reference & 1) != 0;
    }

    /**
     * Bit 1 takes precedence: reference 3 is the default, while 6 is left.
     */
    public boolean isLeftReference() {
        return !isDefaultReference() && (reference & 2) != 0;
    }

    public boolean isRightReference() {
        // Right only when neither bit 1 nor bit 2 is set, e.g. reference 4.
        return !isDefaultReference() && !isLeftReference() && (reference & 4) != 0;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double radians) {
        angle = radians;
    }

    public void setAngleReference(byte r) {
        angleReference = r;
    }

    public boolean isRelativeAngle() {
        return (angleReference & 2) != 0;
    }

    /** An absolute angle ignores the alignment direction. */
    public boolean isAbsoluteOffset() {
        return !isRelativeAngle();
    }

    public void setAngleRotation(byte r) {
        angleRotation = r;
    }

    public boolean isDefaultRotation() {
        return (angleRotation & 1) != 0;
    }

    public boolean isReverseRotation() {
        // Bit 1 takes precedence, so rotation 3 reads as default.
        return !isDefaultRotation() && (angleRotation & 2) != 0;
    }

    public void setAngleOffset(byte o) {
        angleOffset = o;
    }

    public boolean isDefaultAngleOffset() {
        return (angleOffset & 1) != 0;
    }

    public boolean isHalfTurnOffset() {
        // Bit 1 takes precedence, so offset 3 reads as none.
        return !isDefaultAngleOffset() && (angleOffset & 2) != 0;
    }

    /** Rotation and half-turn flags apply only to labels beside the edge, not on it. */
    public boolean hasSideDependentAngle() {
        return !isCenterSide();
    }

    public boolean isCentered() {
        return isCenterSide();
    }

    public boolean isLeftAligned() {
        return isLeftSide();
    }

    public boolean isRightAligned() {
        // Anything neither centred nor left counts as right, including side 0. Exactly one of the
        // three alignment tests holds.
        return !isCenterSide() && !isLeftSide();
    }

    /** Distance to the edge. */
    public double getSpacing() {
        return spacing;
    }

    public void setSpacing(double spacing) {
        this.spacing = spacing;
    }

    /** A label on the edge itself is not bounded by either side. */
    public boolean isUnbounded() {
        // Also requires direction flags 0, so the default flags 3 keep a centred label bounded.
        return isCenterPosition() && isCenterSide() && directionFlags == 0;
    }

    public byte getDirectionFlags() {
        return directionFlags;
    }
}
