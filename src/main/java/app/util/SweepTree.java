package app.util;

/**
 * Ascending sequence of Comparable values (the snap tool's SweepEvents, ordered by position) with
 * cell handles.
 */
public class SweepTree {
    private SweepNode first;
    private int size;

    /** The node holding the largest value strictly below the given one, or null. */
    public SweepNode find(Object value) {
        SweepNode found = null;
        // The list is ascending, so the walk stops at the first value not below the argument.
        // Equal values never match.
        for (SweepNode n = first; n != null && ((Comparable) n.value).compareTo(value) < 0; n = n.next) {
            found = n;
        }
        return found;
    }

    public int size() {
        return size;
    }

    public SweepNode getFirst() {
        return first;
    }

    /** Inserts the value at its place in the order. */
    public SweepNode insert(Object value) {
        SweepNode n = find(value);
        // With no smaller value, the new one goes to the front. Otherwise it goes right after the
        // largest smaller one, ahead of equal values. For example, inserting 5 into 3,5,7 places
        // it between 3 and the existing 5.
        return n == null ? addBefore(first, value) : setValue(n, value);
    }

    /** Inserts the value right before the given node (at the end when it is null). */
    public SweepNode addBefore(SweepNode at, Object value) {
        SweepNode n = new SweepNode(value);
        if (at == null) {
            SweepNode last = first;
            // Walks to the tail, so appending takes time linear in the size.
            while (last != null && last.next != null) {
                last = last.next;
            }
            link(last, n, null);
        } else {
            link(at.prev, n, at);
        }
        return n;
    }

    /** Inserts the value right after the given node. */
    public SweepNode setValue(SweepNode at, Object value) {
        SweepNode n = new SweepNode(value);
        link(at, n, at.next);
        return n;
    }

    private void link(SweepNode prev, SweepNode n, SweepNode next) {
        n.prev = prev;
        n.next = next;
        // A null prev makes the new node the head.
        if (prev == null) {
            first = n;
        } else {
            prev.next = n;
        }
        if (next != null) {
            next.prev = n;
        }
        // Every link adds one node, and nothing in this class removes one.
        size++;
    }
}
