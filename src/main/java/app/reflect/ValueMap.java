package app.reflect;

/**
 * Read/write value per graph element, with put as the setter.
 */
public interface ValueMap extends DataMap {
    /**
     * Stores value for key, replacing what was there.
     */
    void put(Object key, Object value);
}
