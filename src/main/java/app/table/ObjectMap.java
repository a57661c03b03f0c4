package app.table;

import java.util.HashMap;

/**
 * Plain object-to-object hash map.
 */
class ObjectMap extends HashMap<Object, Object> {
}
