package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something a view paints over the graph. Graph renderers (LayerPainter, LayerPainter2) also carry
 * this name, so both methods have defaults: nothing is painted and the bounds are empty.
 */
public interface Drawable {
    default void paint(Graphics2D g) {
    }

    default Rectangle getBounds() {
        // Width and height of -1 make the rectangle empty, so a union with it returns the other
        // rectangle.
        return new Rectangle(0, 0, -1, -1);
    }
}
