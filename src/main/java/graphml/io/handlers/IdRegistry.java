package graphml.io.handlers;

import java.util.HashMap;
import java.util.Map;

/** Id to column/row map filled while a table is read (registered under a.i.a.c.c). */
class IdRegistry implements a.i.a.c.c {
    private final Map elements = new HashMap();

    void register(String id, Object element) {
        // A repeated id replaces the earlier element; get returns null for an unknown id.
        elements.put(id, element);
    }

    Object get(String id) {
        return elements.get(id);
    }
}
