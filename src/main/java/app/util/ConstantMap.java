/*
 * Node map that returns one fixed value for any key; getBool is true only when that value is
 * Boolean.TRUE, and both setters throw UnsupportedOperationException.
 */
package app.util;

import app.reflect.NodeMap;

/**
 * Read-only map that gives the same value for every key.
 */
final class ConstantMap implements NodeMap {
    private final Object value;

    ConstantMap(Object value) {
        this.value = value;
    }

    public Object get(Object key) {
        return value;
    }

    public boolean getBool(Object key) {
        return Boolean.TRUE.equals(value);
    }

    public void set(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    public void setBool(Object key, boolean value) {
        throw new UnsupportedOperationException();
    }
}
