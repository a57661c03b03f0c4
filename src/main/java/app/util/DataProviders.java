package app.util;

import app.reflect.DataProvider;

/**
 * Factories of simple providers.
 */
public final class DataProviders {
    private DataProviders() {
    }

    /** A provider that returns the value for every key. */
    public static DataProvider constant(Object value) {
        // This is the same ConstantMap Adapters uses, so getBool follows the value too.
        return new ConstantMap(value);
    }
}
