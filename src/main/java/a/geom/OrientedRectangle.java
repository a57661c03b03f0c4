package a.geom;

import app.geom.OrientedBox;

/**
 * Oriented rectangle of a label; the same value as app.geom.OrientedBox.
 */
public class OrientedRectangle extends OrientedBox {
    public OrientedRectangle(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        super(anchorX, anchorY, width, height, upX, upY);
    }

    /** A copy moved by (dx, dy). */
    public OrientedRectangle translated(double dx, double dy) {
        // Size and up vector are kept, so only the position changes.
        return new OrientedRectangle(getAnchorX() + dx, getAnchorY() + dy, getWidth(), getHeight(), getUpX(), getUpY());
    }

    /**
     * True when box and rect overlap or lie closer than eps (separating-axis test on the axes of
     * both rectangles).
     */
    public static boolean intersects(OrientedRectangle box, Rect rect, double eps) {
        double[] a = box.getCorners();
        double[] b = {rect.x, rect.y, rect.x + rect.width, rect.y, rect.x + rect.width, rect.y + rect.height,
                rect.x, rect.y + rect.height};
        // The x and y axes cover rect. The two edges from corner 0 cover box, since its opposite
        // edges are parallel.
        double[] axes = {1, 0, 0, 1, a[2] - a[0], a[3] - a[1], a[6] - a[0], a[7] - a[1]};
        for (int i = 0; i < axes.length; i += 2) {
            double[] pa = project(a, axes[i], axes[i + 1]);
            double[] pb = project(b, axes[i], axes[i + 1]);
            // The axes are not unit length, so projections scale by len, and eps is scaled to
            // match. Example: box x 0..10, rect x 12..20, eps 1 gives 10 + 1 < 12, so separated.
            double len = Math.hypot(axes[i], axes[i + 1]);
            // A zero-length axis, from a box with no width or height, cannot separate anything and
            // is skipped.
            if (len > 0 && (pa[1] + eps * len < pb[0] || pb[1] + eps * len < pa[0])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns {min, max} of the dot products of the corner pairs in c with the axis.
     */
    private static double[] project(double[] c, double ax, double ay) {
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < c.length; i += 2) {
            double p = c[i] * ax + c[i + 1] * ay;
            min = Math.min(min, p);
            max = Math.max(max, p);
        }
        return new double[] {min, max};
    }
}
