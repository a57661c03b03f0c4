package app.table;

import java.util.List;

/**
 * Cursor over a snapshot of the selected bends of a graph.
 */
public class EdgeSelection {
    private final Object[] bends;
    private int pos;

    EdgeSelection(List bends) {
        // Copies the list, so later changes to it neither move nor break the cursor.
        this.bends = bends.toArray();
    }

    /** True when the cursor is past the last bend. */
    public boolean isEmpty() {
        return pos >= bends.length;
    }

    public HandlePoint getFirst() {
        return isEmpty() ? null : (HandlePoint) bends[pos];
    }

    public void consume() {
        pos++;
    }
}
