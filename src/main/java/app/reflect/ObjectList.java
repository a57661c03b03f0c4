package app.reflect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Doubly linked list of objects whose cells can be taken out in constant time.
 */
public class ObjectList {
    ListCell head;
    ListCell tail;
    private int size;

    public ObjectList() {
    }

    /** A list of the elements from the cursor's position on. */
    public ObjectList(ElementIterator cursor) {
        for (; cursor.ok(); cursor.next()) {
            add(cursor.current());
        }
    }

    /**
     * Every cell goes through this hook, so a subclass can supply its own cell class.
     */
    ListCell createCell(Object o) {
        return new ListCell(o);
    }

    public void add(Object o) {
        addLast(o);
    }

    /** Appends the element and returns its cell. */
    public ListCell addLast(Object o) {
        // head and tail are both null exactly when the list is empty; a new cell always becomes
        // the tail.
        ListCell c = createCell(o);
        c.prev = tail;
        if (tail == null) {
            head = c;
        } else {
            tail.succ = c;
        }
        tail = c;
        size++;
        return c;
    }

    /** Unlinks the cell and returns its element. */
    public Object removeCell(ListCell c) {
        // Precondition: c is a cell currently linked into this list. A cell of another list, or
        // one already removed, would leave head, tail and size wrong.
        if (c.prev == null) {
            head = c.succ;
        } else {
            c.prev.succ = c.succ;
        }
        if (c.succ == null) {
            tail = c.prev;
        } else {
            c.succ.prev = c.prev;
        }
        // The removed cell keeps no links into the list.
        c.prev = c.succ = null;
        size--;
        return c.data;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * A copy in list order; changing the list afterwards does not change the array.
     */
    Object[] toArray() {
        Object[] a = new Object[size];
        int i = 0;
        for (ListCell c = head; c != null; c = c.succ) {
            a[i++] = c.data;
        }
        return a;
    }

    public ElementIterator cursor() {
        return new ArrayCursor(toArray());
    }

    /** Stable sort in place; a null comparator keeps the order. */
    @SuppressWarnings("unchecked")
    public void sort(Comparator c) {
        if (c == null) {
            return;
        }
        List l = new ArrayList();
        Collections.addAll(l, toArray());
        // Collections.sort is stable, so elements that compare equal keep their relative order.
        Collections.sort(l, c);
        // The sorted values are written back into the existing cells in order. Cells returned by
        // addLast stay linked, but each may now hold a different element.
        ListCell cell = head;
        for (Object o : l) {
            cell.data = o;
            cell = cell.succ;
        }
    }
}
