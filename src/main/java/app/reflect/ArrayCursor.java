/*
 * Walks a fixed array by an index that starts at 0. ok() checks the bounds, each move alias adds
 * or subtracts one, and the readers index without checks.
 */
package app.reflect;

import java.util.Collection;

/**
 * Cursor over a snapshot of elements, so the graph or list may change while it runs. Serves as
 * node cursor and as edge cursor.
 */
public class ArrayCursor implements NodeCursor, EdgeCursor {
    private final Object[] items;
    private int pos;

    public ArrayCursor(Object[] items) {
        this.items = items;
    }

    public ArrayCursor(Collection items) {
        // toArray copies the collection, so later changes to it do not reach the cursor.
        this(items.toArray());
    }

    public int size() {
        return items.length;
    }

    public boolean ok() {
        return pos >= 0 && pos < items.length;
    }

    public boolean hasNext() {
        return ok();
    }

    public boolean hasMore() {
        return ok();
    }

    public boolean hasCurrent() {
        return ok();
    }

    @SuppressWarnings("unchecked")
    public <T> T current() {
        // Reading while ok() is false throws ArrayIndexOutOfBoundsException.
        return (T) items[pos];
    }

    public Edge edge() {
        return (Edge) items[pos];
    }

    public Node2 node() {
        return (Node2) items[pos];
    }

    public Node2 nextNode() {
        return node();
    }

    public void next() {
        pos++;
    }

    public void advance() {
        pos++;
    }

    public void step() {
        pos++;
    }

    public void back() {
        pos--;
    }

    public void unstep() {
        pos--;
    }

    public void rewind() {
        pos = 0;
    }

    public void reset() {
        // Starts a backward scan at the last item. On an empty array pos becomes -1, so ok() is
        // false.
        pos = items.length - 1;
    }
}
