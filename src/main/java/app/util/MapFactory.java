/*
 * Builds standalone hash maps: all three factory methods return a new Store, which implements
 * every listed map interface over one private HashMap.
 */
package app.util;

import app.reflect.BoundsMap;
import app.reflect.DataMap;
import app.reflect.EdgeMap;
import app.reflect.EdgeRouter;
import app.reflect.NodeMap;
import app.reflect.RenderMap;
import app.reflect.ValueMap;
import java.util.HashMap;

/**
 * Creates hash-backed maps not tied to a graph.
 */
public final class MapFactory {
    private MapFactory() {
    }

    public static DataMap createMap() {
        return new Store();
    }

    public static DataMap createDataMap() {
        return new Store();
    }

    public static NodeMap createNodeMap() {
        return new Store();
    }

    /** Hash map that serves as every kind of data map. */
    static final class Store implements EdgeMap, ValueMap, BoundsMap, RenderMap, EdgeRouter {
        /**
         * Missing keys read as null and getBool as false; getBool is true only for a stored
         * Boolean.TRUE.
         */
        private final HashMap<Object, Object> map = new HashMap<Object, Object>();

        public Object get(Object key) {
            return map.get(key);
        }

        public boolean getBool(Object key) {
            return Boolean.TRUE.equals(map.get(key));
        }

        /**
         * set, put and assign all write the same HashMap entry, so a later call of any one
         * replaces the value stored by another.
         */
        public void set(Object key, Object value) {
            map.put(key, value);
        }

        public void setBool(Object key, boolean value) {
            map.put(key, Boolean.valueOf(value));
        }

        public void put(Object key, Object value) {
            map.put(key, value);
        }

        public void assign(Object node, Object cell) {
            map.put(node, cell);
        }
    }
}
