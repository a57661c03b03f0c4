package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A drawable (not a graph edge) that must paint itself and report its bounds; canonical drawable,
 * Figure extends it and it extends Drawable.
 */
public interface Edge extends Drawable {
    /**
     * Redeclared without a body, so implementations must replace the Drawable defaults.
     */
    void paint(Graphics2D g);

    Rectangle getBounds();
}
