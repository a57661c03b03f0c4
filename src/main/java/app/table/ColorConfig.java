package app.table;

import java.awt.geom.Rectangle2D;

/** Node realizer part that unions the painted bounds of a node (and its children) into a rectangle. */
public interface ColorConfig extends ey {
    /**
     * Adds into bounds in place; the caller supplies the rectangle to grow and reads it
     * afterwards.
     */
    void updateBounds(NodeView node, Rectangle2D bounds);
}
