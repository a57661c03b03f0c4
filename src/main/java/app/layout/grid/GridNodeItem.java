package app.layout.grid;

/** Sizing view of a row lane: fixed flag, minimum, leading (size) and trailing (offset) insets. */
public interface GridNodeItem {
    void setFlag(boolean flag);

    double getMinimum();

    void setMinimum(double min);

    double getSize();

    void setSize(double size);

    double getOffset();

    void setOffset(double offset);
}
