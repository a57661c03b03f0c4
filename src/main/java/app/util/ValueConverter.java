package app.util;

/**
 * Converts a value of one class to a string; same as {@link ValueSerializer}.
 */
public interface ValueConverter {
    /**
     * Converts the value as an instance of type.
     */
    String convertToString(Object value, Class type);
}
