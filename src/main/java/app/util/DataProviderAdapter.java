package app.util;

import app.reflect.DataProvider;

/**
 * Base for providers: subclasses override get or getBool; getBool reads a Boolean from get.
 */
public abstract class DataProviderAdapter implements DataProvider {
    public Object get(Object key) {
        return null;
    }

    public boolean getBool(Object key) {
        // A null or non-Boolean value from get reads as false.
        return Boolean.TRUE.equals(get(key));
    }
}
