/*
 * Collects the edges added and removed in one batch, together with an origin point. It also tracks
 * whether every collected edge reported itself valid.
 */
package app.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.geom.Point;
import app.reflect.Edge;

final class ItemBuffer {

    private final Collection added =
        new ArrayList(1);

    private final Collection removed =
        new ArrayList(1);

    private Point origin;

    private boolean allValid;

    ItemBuffer() {
        super();

        origin = Point.ORIGIN;

        allValid = true;
    }

    /**
     * allValid starts true and can only drop. One invalid edge, added or removed, keeps isAllValid
     * false for the rest of the buffer's life.
     */
    void addAdded(Edge item) {
        added.add(item);

        allValid &= item.isValid();
    }

    Iterator addedIterator() {
        return added.iterator();
    }

    void addRemoved(Edge item) {
        removed.add(item);

        allValid &= item.isValid();
    }

    Iterator removedIterator() {
        return removed.iterator();
    }

    boolean isEmpty() {
        return added.isEmpty() && removed.isEmpty();
    }

    boolean isAllValid() {
        return allValid;
    }

    Point getOrigin() {
        return origin;
    }

    void setOrigin(Point p) {
        origin = p;
    }
}
