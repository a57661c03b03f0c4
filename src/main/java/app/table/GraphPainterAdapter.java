package app.table;

import java.awt.Graphics2D;

final class GraphPainterAdapter implements PaintStrategy {
    private final LayerPainter painter;

    private GraphPainterAdapter(LayerPainter painter) {
        this.painter = painter;
    }

    public Layer getPainterModel() {
        return painter.getPrimary();
    }

    /**
     * Labels are drawn with the painter's node fill and edges with its edge outline.
     */
    public void paintLabel(Graphics2D gfx, Label cell) {
        painter.drawNodeFill(gfx,cell);
    }

    public void paintNode(Graphics2D gfx, LabelledEdge edge) {
        painter.drawEdgeOutline(gfx,edge);
    }

    /**
     * The access argument is not used.
     */
    GraphPainterAdapter(LayerPainter painter, LayerPainterAccess access) {
        this(painter);
    }

}
