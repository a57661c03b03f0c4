package app.graph.layout2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

import app.table.NodeView;

/**
 * Base of the table, column and row painters: computes the shared geometry and applies the
 * element's NodeStyle (fill, stroke and colour) around the subclass' outline.
 */
abstract class AbstractRowPainter {
    /**
     * One instance reused by every getGeometry call, which overwrites it.
     */
    private final PainterGeometry geometry = new PainterGeometry();

    abstract void paint(NodeView element, Graphics2D g, boolean sloppy);

    abstract NodeStyle getStyle(NodeView element);

    /** The geometry of the element's table: top, bottom and right edge of the table node. */
    PainterGeometry getGeometry(NodeView element) {
        NodeView table = TableUtil.getTableNode(element);
        geometry.top = table.getY();
        geometry.bottom = table.getY() + table.getHeight();
        geometry.right = table.getX() + table.getWidth();
        return geometry;
    }

    /**
     * Fills the element with the style's highlight colour, or (outline) draws its outline with the
     * border stroke and fill colour, or with the focus stroke and colour when it has no border.
     */
    void paintStyled(NodeView element, Graphics2D g, boolean sloppy, boolean outline) {
        NodeView table = TableUtil.getTableNode(element);
        NodeStyle style = getStyle(element);
        Color fill = style.getHighlightColor(table);
        if (!outline) {
            if (fill != null) {
                g.setColor(fill);
                g.fill(TableUtil.getBounds(element));
            }
            return;
        }
        Stroke stroke = style.getBorderStroke(table);
        // The outline uses the style's fill colour as its line colour.
        Color line = style.getFillColor(table);
        // Without a border stroke the focus colour replaces the fill colour as well.
        if (stroke == null) {
            stroke = style.getFocusStroke(table);
            line = style.getFocusColor(table);
        }
        if (stroke != null && line != null) {
            // Set before paint so the subclass outline draws with them; the old stroke and colour
            // are not restored.
            g.setStroke(stroke);
            g.setColor(line);
            paint(element, g, sloppy);
        }
    }
}
