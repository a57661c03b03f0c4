package app.table;

import java.awt.Graphics2D;

/**
 * Cheap pass of LayerPainter2: walks its secondary order, drawing whole edges (line, arrows and
 * labels) and the cheap node paint (shape only).
 */
final class AltPainterAdapter implements PaintStrategy {
    private final LayerPainter2 painter;

    AltPainterAdapter(LayerPainter2 painter, LayerPainterAccess access) {
        this.painter = painter;
    }

    /**
     * Painting follows the painter's secondary order, not its primary one.
     */
    public NodeIterable nodes() {
        return painter.getSecondary();
    }

    public void paint(Graphics2D g, EdgeView edge) {
        painter.drawNodeOutline(g, edge);
        painter.drawNodeFill(g, edge);
    }

    public void paint(Graphics2D g, NodeView node) {
        painter.drawEdgeOutline(g, node);
    }
}
