package app.reflect;

/**
 * Read/write data per key; an unknown key reads as null or false.
 */
public interface DataMap extends DataProvider {
    void set(Object key, Object value);

    /**
     * Stores a boolean; read it back with getBool.
     */
    void setBool(Object key, boolean value);
}
