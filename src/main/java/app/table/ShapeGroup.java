package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * A drawable made of others: paints them in insertion order; the bounds are their union.
 */
public class ShapeGroup implements Drawable {
    private final List parts = new ArrayList();

    /** Adds d; null is ignored. */
    public void add(Drawable d) {
        if (d != null) {
            parts.add(d);
        }
    }

    public void paint(Graphics2D g) {
        // Insertion order, so later parts paint over earlier ones.
        for (int i = 0; i < parts.size(); i++) {
            ((Drawable) parts.get(i)).paint(g);
        }
    }

    public Rectangle getBounds() {
        // Starts empty, with negative size, so the first non-empty part's bounds are taken as they
        // are; empty parts are skipped.
        Rectangle r = new Rectangle(0, 0, -1, -1);
        for (int i = 0; i < parts.size(); i++) {
            Rectangle b = ((Drawable) parts.get(i)).getBounds();
            r = r.isEmpty() ? b : b.isEmpty() ? r : r.union(b);
        }
        return r;
    }
}
