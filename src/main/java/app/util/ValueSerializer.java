package app.util;

/**
 * Converts a value of one class to a string.
 */
public interface ValueSerializer {
    /**
     * Converts the value as an instance of type.
     */
    String serialize(Object value, Class type);
}
