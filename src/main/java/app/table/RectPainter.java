/*
 * Drawable bound to one rectangle that forwards painting and bounds queries to its owning
 * RectShape with that rectangle.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class RectPainter implements Drawable {
    private final Rectangle2D rect;
    private final RectShape this$0;

    RectPainter(RectShape owner, Rectangle2D rect) {
        this$0 = owner;
        this.rect = rect;
    }

    public void paint(Graphics2D g) {
        this$0.paintRect(g, rect);
    }

    public Rectangle getBounds() {
        return this$0.boundsOf(rect);
    }
}
