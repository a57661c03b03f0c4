package app.reflect;

/**
 * Cursor over edges.
 */
public interface EdgeCursor extends ItemIterator {
}
