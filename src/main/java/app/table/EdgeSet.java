/*
 * Keeps each added edge once, in insertion order; the map from edge to list cell lets add skip
 * duplicates and remove reach the cell directly.
 */
package app.table;

import app.reflect.ElementIterator;
import app.reflect.ListCell;
import app.reflect.ObjectList;
import java.util.HashMap;
import java.util.Map;

/**
 * The drawables a ContentBounds tracks, each once, in the order they were added.
 */
public class EdgeSet {
    private ObjectList list = new ObjectList();

    private final Map cells = new HashMap();

    public void add(Edge e) {
        // A repeated add is ignored, keeping the edge's first position.
        if (!cells.containsKey(e)) {
            cells.put(e, list.addLast(e));
        }
    }

    public void remove(Edge e) {
        // An edge never added yields null and changes nothing.
        ListCell c = (ListCell) cells.remove(e);
        if (c != null) {
            list.removeCell(c);
        }
    }

    public void clear() {
        cells.clear();
        list = new ObjectList();
    }

    public ElementIterator iterator() {
        return list.cursor();
    }
}
