package app.reflect;

/**
 * Cursor over nodes, despite its name; hasCurrent() is ok() and nextNode() reads without moving.
 */
public interface EdgeIterator extends ItemIterator {
    boolean hasCurrent();

    Node2 nextNode();
}
