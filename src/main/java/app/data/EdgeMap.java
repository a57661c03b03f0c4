package app.data;

/**
 * Holder of a pair of values of an animated quantity.
 */
public interface EdgeMap {
    Object getFirst();

    Object getSecond();
}
