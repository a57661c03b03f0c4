package app.data;

/**
 * Holder of the current value of one animated quantity.
 */
public interface DataMap {
    /**
     * The current value; its type depends on the quantity held.
     */
    Object getData();
}
