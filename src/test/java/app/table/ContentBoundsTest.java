/*
 * Checks that ContentBounds, after its tracked shape moves, asks the canvas to repaint the union
 * of the old and new bounds, clipped to the view and padded. setViewRect is overridden to capture
 * that rectangle.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import org.junit.Test;

public class ContentBoundsTest {
    static { System.setProperty("java.awt.headless", "true"); }

    @Test
    public void repaintRegionJoinsOldAndNewBoundsClippedAndPadded() {
        final Rectangle2D.Double region = new Rectangle2D.Double();
        Canvas view = new Canvas(new Graph()) {
            public void setViewRect(double x, double y, double w, double h) { region.setRect(x, y, w, h); }
        };
        view.setSize(200, 100);
        final Rectangle box = new Rectangle(20, 20, 10, 10);
        Edge shape = new Edge() {
            public void paint(Graphics2D g) { }
            public Rectangle getBounds() { return new Rectangle(box); }
        };
        ContentBounds cb = new ContentBounds(view);
        // The first update only records the box at 20,20. The update after the move produces the
        // region.
        cb.addEdge(shape);
        cb.updateBounds();
        box.setLocation(195, 30);
        // The union 20..205 × 20..40, cut at x 200, is 180x20 at 20,20. Padding 10 on each side
        // gives 200x40 at 10,10.
        cb.updateBounds();
        // old 20,20 and new 205,40 joined, cut at the right edge (200) of the view, then padded by 10
        assertEquals(new Rectangle2D.Double(10, 10, 200, 40), region);
    }
}
