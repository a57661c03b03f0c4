package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Edge realizer whose corners at the bends are rounded by quadratic curves; the straightness (0..1)
 * says how much of each segment stays straight (1: a polyline, 0: curves from segment middle to
 * segment middle).
 */
public class QuadCurveEdgeView extends EdgeView {
    double straightness = 0.1;

    public double getStraightness() {
        return straightness;
    }

    public void setStraightness(double s) {
        // Clamping to 0..1 keeps each corner share between 0 and 0.5.
        straightness = Math.max(0, Math.min(1, s));
    }

    protected void copyFrom(EdgeView o) {
        super.copyFrom(o);
        // Straightness is copied only from another QuadCurveEdgeView; other kinds leave this one's
        // value.
        if (o instanceof QuadCurveEdgeView) {
            straightness = ((QuadCurveEdgeView) o).straightness;
        }
    }

    protected byte calculatePath(GeneralPath p, Point2D source, Point2D target) {
        // Radius -1 makes the corners follow straightness.
        return rounded(p, PathGeometry.points(this, source, target), -1);
    }

    /** Corners rounded over the straightness share of each half segment, or over radius when it is not negative. */
    byte rounded(GeneralPath p, double[] e, double radius) {
        p.moveTo((float) e[0], (float) e[1]);
        // Only inner points (the bends) get a corner; the two ends are joined with lines.
        for (int i = 2; i + 2 < e.length; i += 2) {
            double bx = e[i], by = e[i + 1];
            // f0 and f1 are the shares of the segments to the previous and next point given to the
            // curve. Straightness 0.1 gives 0.45 on each side.
            double f0 = share(e[i - 2], e[i - 1], bx, by, radius), f1 = share(e[i + 2], e[i + 3], bx, by, radius);
            p.lineTo((float) (bx + (e[i - 2] - bx) * f0), (float) (by + (e[i - 1] - by) * f0));
            // The bend is the control point, so the curve bends towards it without passing through
            // it.
            p.quadTo((float) bx, (float) by, (float) (bx + (e[i + 2] - bx) * f1), (float) (by + (e[i + 3] - by) * f1));
        }
        p.lineTo((float) e[e.length - 2], (float) e[e.length - 1]);
        // Only the two ends, no bend: the path is a plain line.
        return e.length > 4 ? PathGeometry.CURVE : PathGeometry.STRAIGHT;
    }

    private double share(double x, double y, double bx, double by, double radius) {
        if (radius < 0) {
            return (1 - straightness) / 2;
        }
        double d = Point2D.distance(x, y, bx, by);
        // The radius becomes a share of the segment length, capped at half so the corners of
        // neighbouring bends do not cross. Radius 10 on a 40-long segment gives 0.25.
        return d == 0 ? 0 : Math.min(0.5, radius / d);
    }
}
