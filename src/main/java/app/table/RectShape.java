package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Paints rectangles (such as a selection box) filled and outlined; RectPainter is the drawable of
 * one rectangle. Canonical for RectRenderer, which extends it.
 */
public class RectShape {
    private final Color fill;
    private final Color outline;

    public RectShape(Color fill, Color outline) {
        this.fill = fill;
        this.outline = outline;
    }

    void paintRect(Graphics2D g, Rectangle2D r) {
        // A null colour skips that step. Filling comes before the outline so the outline stays on
        // top.
        if (fill != null) {
            g.setColor(fill);
            g.fill(r);
        }
        if (outline != null) {
            g.setColor(outline);
            g.draw(r);
        }
    }

    /** Repaint bounds of r: its integer bounds, grown by one for the outline. */
    Rectangle boundsOf(Rectangle2D r) {
        Rectangle b = r.getBounds();
        // grow adds one on every side: (2,3,10,5) becomes (1,2,12,7).
        b.grow(1, 1);
        return b;
    }
}
