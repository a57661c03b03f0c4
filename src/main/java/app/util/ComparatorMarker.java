package app.util;

/**
 * Marks the comparators of the tree layout.
 */
public interface ComparatorMarker {
}
