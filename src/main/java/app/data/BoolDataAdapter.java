package app.data;

import app.reflect.DataMap;

/**
 * Base for a boolean read/write map; subclasses map getBool/setBool onto element states.
 */
public abstract class BoolDataAdapter implements DataMap {
    protected BoolDataAdapter() {
    }

    public abstract boolean getBool(Object key);

    public abstract void setBool(Object key, boolean value);

    public Object get(Object key) {
        // Always a non-null Boolean, wrapping getBool.
        return Boolean.valueOf(getBool(key));
    }

    public void set(Object key, Object value) {
        // Only Boolean.TRUE sets true; null, Boolean.FALSE and any other object set false.
        setBool(key, Boolean.TRUE.equals(value));
    }
}
