/*
 * Adapts a LayerPainter2 to PaintStrategy by forwarding each call to one of its draw methods, so
 * no drawing happens here.
 */
package app.table;

import java.awt.Graphics2D;

final class GraphPainterAdapter implements PaintStrategy {
    private final LayerPainter2 painter;

    private GraphPainterAdapter(LayerPainter2 painter) {
        this.painter = painter;
    }

    public NodeIterable getPainterModel() {
        return painter.getPrimary();
    }

    public void paintLabel(Graphics2D gfx, Label cell) {
        // The cast takes only labels that are edge views; any other Label throws
        // ClassCastException.
        painter.drawNodeFill(gfx,(EdgeView) cell);
    }

    public void paintNode(Graphics2D gfx, NodeView node) {
        painter.drawEdgeOutline(gfx,node);
    }

    public NodeIterable nodes() {
        return getPainterModel();
    }

    /** The full pass: line and arrows, then labels. */
    public void paint(Graphics2D gfx, EdgeView edge) {
        // The fill is drawn after the outline, so it paints over the outline wherever the two
        // overlap.
        painter.drawNodeOutline(gfx, edge);
        painter.drawNodeFill(gfx, edge);
    }

    /** The full node paint: shadow, shape, frame and labels. */
    public void paint(Graphics2D gfx, NodeView node) {
        painter.drawEdgeFill(gfx, node);
    }

    GraphPainterAdapter(LayerPainter2 painter, LayerPainterAccess access) {
        this(painter);
    }

}
