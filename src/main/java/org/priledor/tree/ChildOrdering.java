package org.priledor.tree;

import layout.LayoutGraph;

/** Strategy that orders each node's children before placement. */
public interface ChildOrdering {
    /**
     * Called before placement to reorder each node's children.
     */
    void apply(LayoutGraph tree, LevelOrder order, LayoutInfo layout, LayoutConfig config);
}
