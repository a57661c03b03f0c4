package app.math;

/**
 * A settable ratio value.
 */
public interface Ratio {
    double getRatio();

    void setRatio(double ratio);
}
