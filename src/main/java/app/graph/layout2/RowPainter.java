/*
 * Draws the outline of a row as a closed path, reusing the path held by its PainterGeometry. The
 * left edge comes from the row bounds and the right edge from the geometry. The bottom reaches the
 * geometry's bottom for the last column of a TableGroup and the row's own bottom otherwise. The
 * first row under a TableGroup is drawn from the geometry's top with an arrow on its right; other
 * rows form a rectangle from their own top.
 */
package app.graph.layout2;

import app.graph.ChainHelper;
import app.table.NodeView;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.List;

final class RowPainter extends AbstractRowPainter {

    private static final long key = ChainHelper.of(-4183871044865417979L, 6478083440831248278L, null).derive(88072467996248L);

    void paint(NodeView row, Graphics2D g, boolean sloppy) {
        PainterGeometry geometry = getGeometry(row);

        Rectangle2D bounds = TableUtil.getBounds(row);

        GeneralPath outline = geometry.path;
        outline.reset();

        double xleft = bounds.getX();
        double xright = geometry.right;
        double ybottom = isLastInParent(row) ? geometry.bottom : bounds.getY() + bounds.getHeight();

        if (isTopLevel(row)) {
            double ytop = geometry.top;

            // create underscore-arrow -shaped border
            outline.moveTo((float) xright, (float) ybottom);
            outline.lineTo((float) xleft, (float) ybottom);
            outline.lineTo((float) xleft, (float) ytop);

            outline.lineTo((float) xright, (float) ytop);

            // create arrow
            outline.lineTo((float) (xright + geometry.arrowWidth), (float) (ytop + geometry.arrowHeight * 0.5)); // tip of arrow
            // With ytop 0, arrowHeight 20 and arrowWidth 8, the tip lands at (xright+8, 10) and
            // the outline returns to the edge at y 20 before closing.
            outline.lineTo((float) xright, (float) (ytop + geometry.arrowHeight));

            if (!LayoutNode.flag) {
                outline.closePath();
                g.draw(outline);
                return;
            }
        }

        double ytop = bounds.getY();

        // paint underscore shape
        outline.moveTo((float) xright, (float) ybottom);
        outline.lineTo((float) xleft, (float) ybottom);

        outline.lineTo((float) xleft, (float) ytop);
        outline.lineTo((float) xright, (float) ytop);

        outline.closePath();

        g.draw(outline);
    }

    NodeStyle getStyle(NodeView row) {
        long seed = key ^ 0x271ef1cb5495L;
        // Picks the selection style key when the row's layout reports isVisible, otherwise the
        // plain row style key.
        String name = TableUtil.getLayout(row).isVisible() ? "y.view.tabular.TableNodePainter.ROW_SELECTION_STYLE" : "y.view.tabular.TableNodePainter.ROW_STYLE";
        return TableUtil.resolveStyle(row, name);
    }

    private static boolean isTopLevel(NodeView item) {
        NodeLayout layout = TableUtil.getLayout(item);
        return (layout.getParent() instanceof TableGroup) && layout.getIndex() == 0;
    }

    private static boolean isLastInParent(NodeView item) {
        NodeLayout layout = TableUtil.getLayout(item);
        TableElement parent = layout.getParent();
        List l = parent instanceof TableGroup ? ((TableGroup) parent).getColumns() : parent.getChildren();
        // Only a TableGroup parent can give true, and then only when the layout is the last entry
        // of the group's columns.
        return (parent instanceof TableGroup) && l.indexOf(layout) == l.size() - 1;
    }
}
