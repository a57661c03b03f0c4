package a.core;

/**
 * Something that can be reset and later restored.
 */
public interface Resettable {
    void reset();

    /**
     * Called after reset to bring back what reset changed.
     */
    void restore();
}
