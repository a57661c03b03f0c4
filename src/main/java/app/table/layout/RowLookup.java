package app.table.layout;

import a.geom.OrientedRectangle;
import a.geom.Size;
import app.graph.layout2.LayoutNode;
import app.graph.layout2.TableGroup;
import app.graph.layout2.TableRow;
import app.table.NodeView;

import java.awt.geom.Rectangle2D;

/**
 * Label model of labels on a table's TableRow: the parameter is the TableRow, and the label sits
 * centred at the top of its bounds.
 */
public class RowLookup implements layout.LabelModel {

    /** The TableRow the parameter designates in table, or null. */
    public static TableRow find(LayoutNode table, Object modelValue) {
        // Only a TableRow whose parent chain ends at this table's group counts. A row of another
        // table, or any other value, gives null.
        return modelValue instanceof TableRow && contains(table.getGroup(), (TableRow) modelValue)
                ? (TableRow) modelValue : null;
    }

    private static boolean contains(TableGroup group, TableRow row) {
        Object p = row;
        // Climbs through the parent rows until a non-row is reached. That last parent must be the
        // group itself.
        while (p instanceof TableRow) {
            p = ((TableRow) p).getParent();
        }
        return p == group;
    }

    public Object getDefaultParameter() {
        return null;
    }

    public Object createParameter(OrientedRectangle box, NodeView node) {
        // Looks up the row under the box's centre. For an upright box the anchor is the lower-left
        // corner, so the centre lies half a height above it. A node that is not a LayoutNode gives
        // null.
        return node instanceof LayoutNode ? ((LayoutNode) node).getGroup().getRowAt(
                box.getAnchorX() + box.getWidth() / 2, box.getAnchorY() - box.getHeight() / 2) : null;
    }

    public OrientedRectangle getLabelPlacement(Size size, NodeView node, Object parameter) {
        // Without a row, the node's own bounds are used.
        Rectangle2D r = parameter instanceof TableRow ? ((TableRow) parameter).getBounds() : node.getBounds();
        return place(r.getCenterX() - size.width / 2, r.getY(), size);
    }

    /** An upright box of size with its top-left corner at (x, y). */
    static OrientedRectangle place(double x, double y, Size size) {
        // The up vector (0, -1) makes the anchor the lower-left corner, hence y plus height. For
        // example, place(10, 20, 30x8) anchors at (10, 28).
        return new OrientedRectangle(x, y + size.height, size.width, size.height, 0, -1);
    }
}
