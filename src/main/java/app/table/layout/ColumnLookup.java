package app.table.layout;

import a.geom.OrientedRectangle;
import a.geom.Size;
import app.graph.layout2.LayoutNode;
import app.graph.layout2.NodeLayout;
import app.graph.layout2.TableElement;
import app.table.NodeView;

import java.awt.geom.Rectangle2D;

/**
 * Label model of labels on a table's NodeLayout: the parameter is the NodeLayout, and the label
 * sits at the left of its bounds, centred vertically.
 */
public class ColumnLookup implements layout.LabelModel {

    /** The NodeLayout the parameter designates in table, or null. */
    public static NodeLayout find(LayoutNode table, Object modelValue) {
        if (!(modelValue instanceof NodeLayout)) {
            // Any other parameter type designates nothing.
            return null;
        }
        TableElement p = (NodeLayout) modelValue;
        // Climbs past nested NodeLayouts; the parameter belongs to table only when the first other
        // ancestor is table's group.
        while (p instanceof NodeLayout) {
            p = ((NodeLayout) p).getParent();
        }
        return p == table.getGroup() ? (NodeLayout) modelValue : null;
    }

    public Object getDefaultParameter() {
        return null;
    }

    public Object createParameter(OrientedRectangle box, NodeView node) {
        // The centre of the label box when its anchor is the lower-left corner and it points up;
        // gives null for nodes that are not tables.
        return node instanceof LayoutNode ? ((LayoutNode) node).getGroup().getNodeAt(
                box.getAnchorX() + box.getWidth() / 2, box.getAnchorY() - box.getHeight() / 2) : null;
    }

    public OrientedRectangle getLabelPlacement(Size size, NodeView node, Object parameter) {
        // Without a NodeLayout parameter, the node's own bounds are used.
        Rectangle2D r = parameter instanceof NodeLayout ? ((NodeLayout) parameter).getBounds() : node.getBounds();
        // Centred vertically: bounds y 0, height 100 and a label height of 20 give a top of 40.
        return RowLookup.place(r.getX(), r.getCenterY() - size.height / 2, size);
    }
}
