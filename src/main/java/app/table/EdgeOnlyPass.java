package app.table;

import java.awt.Graphics2D;

/**
 * Selection pass of a LayerPainter, painting without layer numbers.
 */
class EdgeOnlyPass extends LayerPass {
    EdgeOnlyPass(LayerPainter painter, LayerPainterAccess unused) {
        super(painter);
    }

    void apply(Graphics2D g, int layer, EdgeView edge) {
        painter.paintEdgeAt(g, layer, edge);
    }

    void apply(Graphics2D g, int layer, NodeView node) {
        painter.drawNodeAt(g, layer, node);
    }
}
