package app.table;

import app.geom.Size;

/** Bounds part of a node realizer configuration: the node's minimum and maximum size. */
public interface BoundsConfig extends bm {
    /**
     * The smallest size allowed for the node; getMaximumSize gives the largest.
     */
    Size getMinimumSize(NodeView node);

    Size getMaximumSize(NodeView node);
}
