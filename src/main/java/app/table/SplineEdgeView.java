/*
 * Builds the edge path as a chain of cubic curves through the source, every bend and the target.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/** Edge realizer drawn as a smooth spline (Catmull-Rom) that passes through every bend. */
public class SplineEdgeView extends EdgeView {
    protected byte calculatePath(GeneralPath p, Point2D source, Point2D target) {
        double[] e = PathGeometry.points(this, source, target);
        int m = e.length / 2;
        p.moveTo((float) e[0], (float) e[1]);
        for (int i = 0; i + 1 < m; i++) {
            // Control points are b + (c - a)/6 and c - (d - b)/6, with a and d clamped at the
            // ends. For example, the points (0,0), (6,0), (12,6) give the first curve the controls
            // (1,0) and (4,-1).
            int a = 2 * Math.max(0, i - 1), b = 2 * i, c = 2 * (i + 1), d = 2 * Math.min(m - 1, i + 2);
            p.curveTo((float) (e[b] + (e[c] - e[a]) / 6), (float) (e[b + 1] + (e[c + 1] - e[a + 1]) / 6),
                    (float) (e[c] - (e[d] - e[b]) / 6), (float) (e[c + 1] - (e[d + 1] - e[b + 1]) / 6),
                    (float) e[c], (float) e[c + 1]);
        }
        // With two points (no bends) the controls lie on the line, so the result is reported as
        // STRAIGHT.
        return m > 2 ? PathGeometry.CURVE : PathGeometry.STRAIGHT;
    }
}
