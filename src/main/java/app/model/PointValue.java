package app.model;

/**
 * A point read through getters; it may follow a changing source.
 */
public interface PointValue {
    double getX();

    double getY();
}
