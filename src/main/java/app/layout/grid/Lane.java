package app.layout.grid;

/**
 * One lane of a Grid: minimum size, original position and extent before layout, the leading and
 * trailing insets and the fixed flag.
 */
abstract class Lane {
    /**
     * All values start at 0; only size() combines them.
     */
    double min, position, extent, leading, trailing;
    boolean fixed;

    Lane() {
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * Sets the same field as setFixed.
     */
    public void setFlag(boolean flag) {
        fixed = flag;
    }

    public double getMinimum() {
        return min;
    }

    public void setMinimum(double min) {
        this.min = min;
    }

    /** The lane's start coordinate before layout. */
    public double getPosition() {
        return position;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public double getExtent() {
        return extent;
    }

    public void setExtent(double extent) {
        this.extent = extent;
    }

    /** The extent of a lane that no element determines: its minimum. */
    public double getDefaultExtent() {
        return min;
    }

    /**
     * Returns the leading inset, not size(); getWidth and getHeight give the combined size.
     */
    public double getSize() {
        return leading;
    }

    public void setSize(double leading) {
        this.leading = leading;
    }

    public double getOffset() {
        return trailing;
    }

    public void setOffset(double trailing) {
        this.trailing = trailing;
    }

    /** The lane's size: the largest of its minimum, its extent and its two insets. */
    double size() {
        // The insets add up while the others compete: min 10, extent 30, leading 5 and trailing 40
        // give max(30, 45) = 45.
        return Math.max(Math.max(min, extent), leading + trailing);
    }
}
