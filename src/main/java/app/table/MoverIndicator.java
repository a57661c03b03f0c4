/*
 * Paints a gray ring and direction line for a NodeMover at its target point, sized in screen
 * pixels via the canvas zoom, and reports bounds enclosing the marker.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import app.geom.Point;

/**
 * Drawable of a NodeMover: a ring at the grab point and a line in the direction of movement.
 */
class MoverIndicator implements Edge {
    private final NodeMover mover;

    MoverIndicator(NodeMover mover) {
        this.mover = mover;
    }

    private double radius() {
        // Eight screen pixels in world units: at zoom 2 the radius is 4.
        return 8 / NodeMover.getCanvas(mover).getZoom();
    }

    public void paint(Graphics2D g) {
        Point p = mover.getTargetPoint();
        double r = radius();
        g.setColor(Color.gray);
        g.draw(new Ellipse2D.Double(p.x - r, p.y - r, 2 * r, 2 * r));
        g.draw(new Line2D.Double(p.x, p.y, p.x + NodeMover.getUnitX(mover) * 3 * r,
                p.y + NodeMover.getUnitY(mover) * 3 * r));
    }

    public Rectangle getBounds() {
        Point p = mover.getTargetPoint();
        // The line reaches three radii from the centre, plus one unit margin; with radius 4 the
        // half size is 13, giving a 27-wide box.
        double r = 3 * radius() + 1;
        return new Rectangle((int) Math.floor(p.x - r), (int) Math.floor(p.y - r),
                (int) Math.ceil(2 * r) + 1, (int) Math.ceil(2 * r) + 1);
    }
}
