package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * Union and intersection of rectangles where a negative width or height means "empty".
 */
public final class Rectangles {
    private Rectangles() {
    }

    static boolean isEmpty(Rectangle2D r) {
        // Zero width or height is not empty here; only negative sizes are.
        return r.getWidth() < 0 || r.getHeight() < 0;
    }

    /** Sets dest to the smallest rectangle containing a and b; an empty operand is ignored. dest may be a or b. */
    public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
        if (isEmpty(a)) {
            // If both are empty, dest becomes b, so the result stays empty.
            dest.setRect(b);
        } else if (isEmpty(b)) {
            dest.setRect(a);
        } else {
            double x = Math.min(a.getX(), b.getX());
            double y = Math.min(a.getY(), b.getY());
            double maxX = Math.max(a.getMaxX(), b.getMaxX());
            double maxY = Math.max(a.getMaxY(), b.getMaxY());
            // All coordinates are read before setRect, which is why dest may be a or b.
            dest.setRect(x, y, maxX - x, maxY - y);
        }
    }

    /** Sets dest to the overlap of a and b; its width or height is negative when there is none. dest may be a or b. */
    public static void intersection(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
        if (isEmpty(a) || isEmpty(b)) {
            // (0, 0, -1, -1) is the empty marker that isEmpty recognises.
            dest.setRect(0, 0, -1, -1);
            return;
        }
        double x = Math.max(a.getX(), b.getX());
        double y = Math.max(a.getY(), b.getY());
        double maxX = Math.min(a.getMaxX(), b.getMaxX());
        double maxY = Math.min(a.getMaxY(), b.getMaxY());
        // Disjoint inputs give a negative size. For example, [0, 0, 5, 5] and [10, 0, 5, 5] give
        // width 5 - 10 = -5. Rectangles that only touch give 0, which is not empty.
        dest.setRect(x, y, maxX - x, maxY - y);
    }
}
