package app.model;

/**
 * Source of a double value that can be set.
 */
public interface DoubleSource {
    double getScaled();

    void setValue(double value);
}
