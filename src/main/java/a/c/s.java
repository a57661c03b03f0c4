package a.c;

import app.table.NodeView;
import layout.OffsetParameter;

/** Free node-label model: the label may sit anywhere; its parameter is the offset of its top-left corner from the node's. */
public class s implements a.layout.LabelModel {
    /**
     * The zero offset puts the label's top-left corner on the node's top-left corner.
     */
    public Object getDefaultParameter() {
        return new OffsetParameter(0, 0);
    }

    /**
     * The anchor is the box's lower-left corner, and anchor plus height times the up vector is its
     * top-left corner. Example: anchor (10, 30), height 20, up (0, -1) on a node at (5, 5) gives
     * offset (5, 5).
     */
    public Object createParameter(a.geom.OrientedRectangle box, NodeView node) {
        double h = box.getHeight();
        return new OffsetParameter(box.getAnchorX() + h * box.getUpX() - node.getX(), box.getAnchorY() + h * box.getUpY() - node.getY());
    }

    public a.geom.OrientedRectangle getLabelPlacement(a.geom.Size size, NodeView node, Object param) {
        // Any parameter that is not an OffsetParameter places the label as the zero offset does.
        OffsetParameter o = param instanceof OffsetParameter ? (OffsetParameter) param : new OffsetParameter(0, 0);
        // The anchor is the lower-left corner, height below the top-left, because the up vector is
        // (0, -1).
        return new a.geom.OrientedRectangle(node.getX() + o.getX(), node.getY() + o.getY() + size.height, size.width, size.height, 0, -1);
    }
}
