package app.table;

import java.awt.Graphics2D;

/**
 * Node-configuration paintable part (gQ) that can also be painted as a drawable; node painters
 * implement it without painting methods of their own, so all methods have defaults.
 */
public interface Paintable extends gQ, Drawable {
    default void drawDelegate(Graphics2D g) {
        paint(g);
    }
}
