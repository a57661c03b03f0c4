package app.reflect;

/**
 * Cursor over nodes, as EdgeIterator.
 */
public interface NodeCursor extends EdgeIterator {
}
