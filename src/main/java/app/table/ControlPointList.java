package app.table;

import java.util.ArrayList;

/** The bend list of an edge realizer, in path order; a bend is its own list cell. */
public class ControlPointList implements ItemList {
    /**
     * Kept in path order, and a bend is its own cell, so every cell is a ControlPoint.
     */
    final ArrayList points = new ArrayList();

    public int size() {
        return points.size();
    }

    public boolean isEmpty() {
        return points.isEmpty();
    }

    /**
     * Returns null on an empty list instead of throwing.
     */
    public ControlPoint firstPoint() {
        return points.isEmpty() ? null : (ControlPoint) points.get(0);
    }

    public ControlPoint lastPoint() {
        return points.isEmpty() ? null : (ControlPoint) points.get(points.size() - 1);
    }

    public Object firstCell() {
        return firstPoint();
    }

    public Object lastCell() {
        return lastPoint();
    }

    /** The cell of the bend, or null when it is not in this list. */
    public Object cellOf(ControlPoint p) {
        // contains compares with equals, and ControlPoint does not override it, so membership is
        // by identity.
        return p != null && points.contains(p) ? p : null;
    }

    /** Inserts after the cell; a null cell inserts at the front. */
    public void insertAfter(ControlPoint p, Object cell) {
        // indexOf gives -1 for a null cell or one not in the list, so both insert at index 0.
        points.add(points.indexOf(cell) + 1, p);
    }

    /** Inserts before the cell; a null cell appends. */
    public void insertBefore(ControlPoint p, Object cell) {
        // A cell that is not in the list appends as well, the same as null.
        int i = cell == null ? -1 : points.indexOf(cell);
        points.add(i < 0 ? points.size() : i, p);
    }

    public Object pointAt(int index) {
        // Throws IndexOutOfBoundsException outside 0 to size() - 1.
        return points.get(index);
    }

    public void add(ControlPoint p) {
        // Duplicates are not checked; a bend added twice is kept twice.
        points.add(p);
    }

    public void remove(ControlPoint p) {
        // Removes only the first occurrence.
        points.remove(p);
    }

    public void clear() {
        points.clear();
    }
}
