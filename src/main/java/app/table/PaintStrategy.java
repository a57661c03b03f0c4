package app.table;

import java.awt.Graphics2D;

/**
 * How LayerPainter2 paints one pass: the paint order to walk and the call made for each edge view
 * and node view that meets the clip.
 */
interface PaintStrategy {
    /**
     * The nodes this pass walks, in the order they are painted.
     */
    NodeIterable nodes();

    void paint(Graphics2D g, EdgeView edge);

    void paint(Graphics2D g, NodeView node);
}
