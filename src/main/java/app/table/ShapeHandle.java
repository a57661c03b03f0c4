package app.table;

import java.awt.geom.Rectangle2D;
import javax.swing.JComponent;

/**
 * The area of a node realizer where a Swing component is shown: the node's box, with the
 * component's origin at the node's top-left corner.
 */
public class ShapeHandle {
    private final NodeView node;

    public ShapeHandle(NodeView node) {
        this.node = node;
    }

    public void getBounds(Rectangle2D.Double out) {
        out.setFrame(node.getX(), node.getY(), node.getWidth(), node.getHeight());
    }

    /** True when world (x, y) lies on c; local then holds the point in c's coordinates. */
    public boolean hitTest(JComponent c, double x, double y, java.awt.Point local) {
        // Floor rather than truncation, so points just left of or above the node map to -1 and not
        // 0. local is filled even when the test fails.
        local.setLocation((int) Math.floor(x - node.getX()), (int) Math.floor(y - node.getY()));
        // Both must hold: the world point lies on the node's shape, and the local point lies on
        // the component.
        return node.contains(x, y) && c.contains(local);
    }
}
