package app.table;

import java.awt.Graphics2D;

/** Node painter that can draw a node as a plain box (NodeCellRendererPainter). */
public interface RenderHook {
    /**
     * Paints the node as a plain box.
     */
    void paintBox(NodeView node, Graphics2D g);
}
