/*
 * Turns the end points and bends into one path: pairs of bends steer cubic pieces, a leftover bend
 * steers a quadratic one, and no bends give a straight line.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/** Edge realizer drawn as a Bézier curve whose control points are the bends (cubic pieces, joined smoothly). */
public class BezierEdgeView extends EdgeView {
    protected byte calculatePath(GeneralPath p, Point2D source, Point2D target) {
        double[] e = PathGeometry.points(this, source, target);
        // Number of bends; point k sits at e[2k], with the source at 0 and the target at n+1.
        int n = e.length / 2 - 2;
        p.moveTo((float) e[0], (float) e[1]);
        int i = 1;
        while (n - (i - 1) >= 2) {
            boolean last = n - (i - 1) == 2;
            // Ending midway between the second control and the next bend keeps the joins smooth;
            // three bends give a cubic to the middle of bends 2 and 3, then a quadratic to the
            // target.
            double ex = last ? e[2 * i + 4] : (e[2 * i + 2] + e[2 * i + 4]) / 2;
            double ey = last ? e[2 * i + 5] : (e[2 * i + 3] + e[2 * i + 5]) / 2;
            p.curveTo((float) e[2 * i], (float) e[2 * i + 1], (float) e[2 * i + 2], (float) e[2 * i + 3], (float) ex, (float) ey);
            i += 2;
        }
        int end = e.length - 2;
        if (n - (i - 1) == 1) {
            p.quadTo((float) e[2 * i], (float) e[2 * i + 1], (float) e[end], (float) e[end + 1]);
        } else if (n == 0) {
            p.lineTo((float) e[end], (float) e[end + 1]);
        }
        return n == 0 ? PathGeometry.STRAIGHT : PathGeometry.CURVE;
    }
}
