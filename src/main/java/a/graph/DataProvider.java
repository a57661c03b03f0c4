package a.graph;

/**
 * Read-only data per key.
 */
public interface DataProvider {
    /**
     * Read only; nothing in this interface changes the data.
     */
    Object get(Object key);
}
