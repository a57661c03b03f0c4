/*
 * Paints and bounds one rectangle by handing both jobs to its owning RectRenderer. The rectangle
 * is kept by reference, so later changes to it show up on the next paint.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class PaintRectPainter implements Drawable {
    private final Rectangle2D rect;
    private final RectRenderer owner;

    PaintRectPainter(RectRenderer owner, Rectangle2D rect) {
        this.owner = owner;
        this.rect = rect;
    }

    public void paint(Graphics2D g) {
        this.owner.paintRect(g, this.rect);
    }

    public Rectangle getBounds() {
        return this.owner.rectBounds(this.rect);
    }
}
