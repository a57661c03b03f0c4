package app.table;

import java.awt.Graphics2D;

/**
 * Normal pass of a LayerPainter, painting without layer numbers.
 */
class NodeOnlyPass extends LayerPass {
    NodeOnlyPass(LayerPainter painter, LayerPainterAccess unused) {
        super(painter);
    }

    void apply(Graphics2D g, int layer, EdgeView edge) {
        painter.drawEdgeAt(g, layer, edge);
    }

    void apply(Graphics2D g, int layer, NodeView node) {
        painter.paintNodeAt(g, layer, node);
    }
}
