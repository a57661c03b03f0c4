/*
 * Paints one fixed path as feedback, filling it and then outlining it, and skips either step when
 * its colour is null.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/** A filled, outlined shape painted as feedback (an arrow). */
public class ArrowShape implements Drawable {
    private final GeneralPath shape;
    private final Color fill;
    private final Color outline;

    public ArrowShape(GeneralPath shape, Color fill, Color outline) {
        this.shape = shape;
        this.fill = fill;
        this.outline = outline;
    }

    public void paint(Graphics2D g) {
        // The fill goes first so that the outline is drawn on top of it.
        if (fill != null) {
            g.setColor(fill);
            g.fill(shape);
        }
        if (outline != null) {
            g.setColor(outline);
            g.draw(shape);
        }
    }

    public Rectangle getBounds() {
        Rectangle r = shape.getBounds();
        // One pixel of margin on every side keeps the outline, drawn along the path's edge, inside
        // the reported bounds.
        r.grow(1, 1);
        return r;
    }
}
