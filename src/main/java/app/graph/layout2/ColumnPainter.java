/*
 * Draws the outline of one column as a closed path, reusing the path held by the column's
 * PainterGeometry. The horizontal extent comes from the column's bounds and the vertical extent
 * from the geometry's top and bottom. A column that is the first child of a TableGroup parent gets
 * a rectangle with an optional arrow on its right. Other columns, when arrows are on, also get an
 * inward notch on their left edge that matches the arrow of the column before them. The style
 * depends on whether the column's row is selected.
 */
package app.graph.layout2;

import app.graph.ChainHelper;
import app.table.NodeView;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

final class ColumnPainter extends AbstractRowPainter {

    private static final long key = ChainHelper.of(-2972466839706269280L, -9072045276924549089L, null).derive(35663336773472L);

    void paint(NodeView column, Graphics2D g, boolean sloppy) {
        boolean flag = LayoutNode.flag;
        PainterGeometry geometry = getGeometry(column);

        Rectangle2D bounds = TableUtil.getBounds(column);

        double x0 = bounds.getX();
        double x3 = x0 + bounds.getWidth();

        double y0 = geometry.top;
        double y3 = geometry.bottom;

        // reconstruct outline of underscore shape
        GeneralPath outline = geometry.path;
        // Clears any segments from an earlier paint so the outline is rebuilt from scratch on
        // every call.
        outline.reset();

        // bottom line
        outline.moveTo((float) x3, (float) y3);
        outline.lineTo((float) x0, (float) y3);

        if (isFirstInParent(column)) {
            outline.lineTo((float) x0, (float) y0);
            outline.lineTo((float) x3, (float) y0);

            if (!geometry.arrow) {
                outline.closePath();
                g.draw(outline);
                return;
            }

            // right arrow
            outline.lineTo((float) (x3 + geometry.arrowWidth), (float) (y0 + geometry.arrowHeight * 0.5));
            outline.lineTo((float) x3, (float) (y0 + geometry.arrowHeight));

            if (!flag) {
                outline.closePath();
                g.draw(outline);
                return;
            }
        }

        if (geometry.arrow) {
            
            // left arrow
            double yc = y0 + geometry.arrowHeight * 0.5;
            double y1 = y0 + geometry.arrowHeight;
            outline.lineTo((float) x0, (float) y1);
            // The notch points inward: from the left edge at arrow height it runs arrowWidth to
            // the right at mid-height, then back to the top-left corner, so neighbouring columns
            // interlock with the arrow before them.
            outline.lineTo((float) (x0 + geometry.arrowWidth), (float) yc);
            outline.lineTo((float) x0, (float) y0);

            outline.lineTo((float) x3, (float) y0);

            // right arrow
            outline.lineTo((float) (x3 + geometry.arrowWidth), (float) (yc));
            outline.lineTo((float) x3, (float) y1);

            if (flag) {
                outline.lineTo((float) x0, (float) y0);
                outline.lineTo((float) x3, (float) y0);
            }
        } else {
            outline.lineTo((float) x0, (float) y0);
            outline.lineTo((float) x3, (float) y0);
        }

        outline.closePath();
        g.draw(outline);
    }

    NodeStyle getStyle(NodeView v) {
        long seed = key ^ 0x5b77470c174fL;
        // The selection state is read from the column's TableRow, not from the view itself.
        String name = TableUtil.getRow(v).isSelected() ? "y.view.tabular.TableNodePainter.COLUMN_SELECTION_STYLE" : "y.view.tabular.TableNodePainter.COLUMN_STYLE";
        return TableUtil.resolveStyle(v, name);
    }

    private static boolean isFirstInParent(NodeView item) {
        TableRow layout = TableUtil.getRow(item);
        // True only for index 0 under a TableGroup parent; nested rows and later siblings give
        // false.
        return (layout.getParent() instanceof TableGroup) && layout.getIndex() == 0;
    }
}
