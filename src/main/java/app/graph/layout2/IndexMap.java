package app.graph.layout2;

import java.util.HashMap;
import java.util.Map;

/**
 * Internal class assigning consecutive indices to keys.
 */
final class IndexMap {

    /**
     * Two independent index spaces. Each one hands out 0, 1, 2 and so on in order of first lookup,
     * with keys matched by equals and hashCode.
     */
    final Map objectIndex = new HashMap();
    final Map keyIndex = new HashMap();

    /**
     * Answers the index of a row.
     * @param obj a table row
     */
    int indexOfRow(TableRow obj) {
        // Rows are indexed by their lock object, so two rows that share a lock share an index. The
        // argument must be a SizedNode.
        return indexOfObject(((SizedNode) obj).lock);
    }

    /**
     * Answers the index of an object, e.g. the key of a table row.
     * @param obj an arbitrary key
     */
    int indexOfObject(Object obj) {
        Integer i = (Integer) objectIndex.get(obj);
        if (i == null) {
            // The next index is the current map size. Entries are never removed here, so the
            // indices stay dense and never repeat.
            i = new Integer(objectIndex.size());
            objectIndex.put(obj, i);
        }
        return i;
    }

    /**
     * Answers the index of a layout item.
     * @param obj a layout item
     */
    int indexOfCell(NodeLayout obj) {
        // Cells use the separate key space, so a row and a cell can both receive index 0.
        return indexOfKey(((SizedNode) obj).lock);
    }

    /**
     * Like {@link #indexOfObject(Object)}, but with a separate index space.
     * @param obj an arbitrary key
     */
    int indexOfKey(Object obj) {
        Integer i = (Integer) keyIndex.get(obj);
        if (i == null) {
            i = new Integer(keyIndex.size());
            keyIndex.put(obj, i);
        }
        return i;
    }
}
