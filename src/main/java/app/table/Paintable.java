package app.table;

import java.awt.Graphics2D;

/**
 * Node-configuration paintable part (key a.f.gQ) that can also be painted as a drawable; node painters
 * implement it without painting methods of their own, so all methods have defaults.
 */
public interface Paintable extends a.f.gQ, Drawable {
    /**
     * Routes drawing through paint, so implementers write no extra painting method.
     */
    default void drawDelegate(Graphics2D g) {
        paint(g);
    }
}
