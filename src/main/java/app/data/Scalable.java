package app.data;

/**
 * Callback that applies a scale factor.
 */
public interface Scalable {
    void scale(double factor);
}
