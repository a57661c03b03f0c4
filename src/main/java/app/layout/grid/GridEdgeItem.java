package app.layout.grid;

/** Sizing view of a column lane: fixed flag, minimum, leading (size) and trailing (offset) insets. */
public interface GridEdgeItem {
    /**
     * Sets the same fixed field as Lane.setFixed.
     */
    void setFlag(boolean flag);

    double getMinimum();

    void setMinimum(double min);

    /**
     * Leading inset only; the lane's full size can be larger.
     */
    double getSize();

    void setSize(double size);

    double getOffset();

    void setOffset(double offset);
}
