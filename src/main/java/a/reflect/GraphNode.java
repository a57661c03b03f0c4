package a.reflect;

import app.reflect.ItemIterator;

/**
 * A graph node as the traversal helpers see it; app.reflect.Node2 implements it.
 */
public interface GraphNode {
    /**
     * Id of the node as the traversal helpers read it.
     */
    int getId();

    ItemIterator edges();
}
