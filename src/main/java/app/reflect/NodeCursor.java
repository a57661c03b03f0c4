package app.reflect;

/**
 * Cursor over nodes; the canonical node-cursor name (EdgeIterator is the same concept).
 */
public interface NodeCursor extends EdgeIterator {
}
