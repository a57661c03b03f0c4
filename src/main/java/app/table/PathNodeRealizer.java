/*
 * Paints a node as a GeneralPath in unit coordinates, scaled to the node's width and height and
 * moved to its position. Hit testing maps the point back into that unit space.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

public class PathNodeRealizer extends NodePainter implements Paintable {
    private final GeneralPath path;

    public PathNodeRealizer(GeneralPath p) {
        path = p;
    }

    protected void paintNode(NodeView node, Graphics2D g, boolean shadow) {
        AffineTransform transform = new AffineTransform();
        transform.translate(node.getX(), node.getY());
        transform.scale(node.getWidth(), node.getHeight());

        Shape transformed;
        // The path is locked only while it is copied into a transformed shape; filling and
        // stroking use that copy.
        synchronized (path) {
            transformed = path.createTransformedShape(transform);
        }

        if (shouldFill(node, g)) {
            g.fill(transformed);
        }
        if (shouldStroke(node, g)) {
            g.draw(transformed);
        }
    }

    protected Color getFillColor(NodeView node, boolean shadow) {
        // Always asks the superclass for the non-shadow fill color, whatever the shadow flag.
        return super.getFillColor(node, false);
    }

    public boolean containsPoint(NodeView node, double px, double py) {
        // For a node at (10, 20) sized 40 by 30, point (30, 35) maps to (0.5, 0.5).
        return path.contains((px - node.getX()) / node.getWidth(),
                             (py - node.getY()) / node.getHeight());
    }
}
