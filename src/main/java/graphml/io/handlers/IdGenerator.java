package graphml.io.handlers;

import java.util.IdentityHashMap;
import java.util.Map;

/** Gives each table column and row a stable id while a table is written (registered under a.i.a.c.i). */
class IdGenerator implements a.i.a.c.i {
    private final Map ids = new IdentityHashMap();

    /**
     * Keyed by identity, so distinct but equal elements get separate ids. The first new element
     * gets id0, the next id1.
     */
    String idOf(Object element) {
        String id = (String) ids.get(element);
        if (id == null) {
            ids.put(element, id = "id" + ids.size());
        }
        return id;
    }
}
