/*
 * Draws the outline of a whole table as a rectangle that spans the node's bounds horizontally and
 * the geometry's top to bottom vertically, adding a right-pointing arrow when the geometry asks
 * for one. The style follows the node view's own selection state.
 */
package app.graph.layout2;

import app.graph.ChainHelper;
import app.table.NodeView;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Paints the outline of a whole table.
 */
final class TablePainter extends AbstractRowPainter {

    private static final long key = ChainHelper.of(800513869786115505L, 6887639426924430929L, null).derive(182138641611345L);

    void paint(NodeView node, Graphics2D g, boolean sloppy) {
        PainterGeometry geometry = getGeometry(node);

        Rectangle2D bounds = TableUtil.getBounds(node);

        double x0 = bounds.getX();
        // The right edge moves left by arrowWidth when an arrow is drawn, so the tip stays within
        // the bounds, e.g. x 0, width 100 and arrowWidth 8 give x3 92 and a tip at 100.
        double x3 = x0 + bounds.getWidth() - (geometry.arrow ? geometry.arrowWidth : 0);

        double y0 = geometry.top;
        double y3 = geometry.bottom;

        // reconstruct outline of underscore shape
        GeneralPath outline = geometry.path;
        outline.reset();

        outline.moveTo((float) x3, (float) y3);
        outline.lineTo((float) x0, (float) y3);

        outline.lineTo((float) x0, (float) y0);
        outline.lineTo((float) x3, (float) y0);

        if (geometry.arrow) {
            // right arrow
            outline.lineTo((float) (x3 + geometry.arrowWidth), (float) (y0 + geometry.arrowHeight * 0.5));
            outline.lineTo((float) x3, (float) (y0 + geometry.arrowHeight));
        }

        outline.closePath();
        g.draw(outline);
    }

    NodeStyle getStyle(NodeView v) {
        long seed = key ^ 0x1c0801a1dea7L;
        String name = v.isSelected() ? "y.view.tabular.TableNodePainter.TABLE_SELECTION_STYLE" : "y.view.tabular.TableNodePainter.TABLE_STYLE";
        return TableUtil.resolveStyle(v, name);
    }
}
