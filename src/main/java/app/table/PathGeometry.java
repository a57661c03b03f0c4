package app.table;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/** Path helpers of the edge realizers: end points clipped at the nodes, straight and curved paths, points along a path. */
public final class PathGeometry {
    public static final byte STRAIGHT = 0, CURVE = 1;

    private PathGeometry() {
    }

    /**
     * Source end, bends and target end as x, y pairs; each end is moved from its node centre to where
     * the first (last) segment leaves the node's box. Null when an end is unknown.
     */
    static double[] points(EdgeView v, Point2D s, Point2D t) {
        // Without both ends there is no path to build.
        if (s == null || t == null) {
            return null;
        }
        ControlPointList b = v.bendList;
        // Two slots per bend plus four for the ends: 3 bends give 10 values.
        double[] p = new double[2 * b.size() + 4];
        p[0] = s.getX();
        p[1] = s.getY();
        for (int i = 0; i < b.size(); i++) {
            ControlPoint c = (ControlPoint) b.pointAt(i);
            p[2 * i + 2] = c.x;
            p[2 * i + 3] = c.y;
        }
        int n = p.length;
        p[n - 2] = t.getX();
        p[n - 1] = t.getY();
        // Each end is clipped towards its neighbour: the first bend, or the other end when there
        // are no bends.
        clip(v.getSourceNode(), p, 0, 2);
        // The target end at n-2 is clipped towards the point before it at n-4.
        clip(v.getTargetNode(), p, n - 2, n - 4);
        return p;
    }

    /** Moves point a of p to where the segment from a to point b leaves the node's box, if a is inside and b outside. */
    static void clip(NodeView n, double[] p, int a, int b) {
        if (n == null) {
            return;
        }
        double x0 = n.getX(), y0 = n.getY(), x1 = x0 + n.getWidth(), y1 = y0 + n.getHeight();
        double ax = p[a], ay = p[a + 1], dx = p[b] - ax, dy = p[b + 1] - ay;
        // Nothing to clip when a starts outside the box, or when b is inside it too, so the
        // segment never leaves the box.
        if (ax < x0 || ax > x1 || ay < y0 || ay > y1 || (p[b] >= x0 && p[b] <= x1 && p[b + 1] >= y0 && p[b + 1] <= y1)) {
            return;
        }
        // t is the share of a-to-b where the segment leaves the box, capped at 1. Box 0..10 with
        // a=(5,5) and b=(25,5) gives t=(10-5)/20=0.25, so a becomes (10,5).
        double t = 1;
        if (dx != 0) {
            t = Math.min(t, ((dx > 0 ? x1 : x0) - ax) / dx);
        }
        if (dy != 0) {
            t = Math.min(t, ((dy > 0 ? y1 : y0) - ay) / dy);
        }
        p[a] = ax + t * dx;
        p[a + 1] = ay + t * dy;
    }

    /** A polyline from source to target through the bends. */
    public static byte straight(EdgeView view, GeneralPath path, Point2D src, Point2D dst) {
        double[] p = points(view, src, dst);
        path.moveTo((float) p[0], (float) p[1]);
        for (int i = 2; i < p.length; i += 2) {
            path.lineTo((float) p[i], (float) p[i + 1]);
        }
        return STRAIGHT;
    }

    /**
     * A curve through the first bend (a loop above it for a self-loop, whose ends coincide); a
     * straight line when there is no bend.
     */
    public static byte curve(EdgeView view, GeneralPath path, Point2D src, Point2D dst) {
        // No bend to curve through, so the edge falls back to a polyline.
        if (view.bendCount() == 0) {
            return straight(view, path, src, dst);
        }
        ControlPoint b = (ControlPoint) view.bendList.pointAt(0);
        double[] p = points(view, src, dst);
        // The curve starts and ends at the clipped points, not at the node centres.
        double sx = p[0], sy = p[1], tx = p[p.length - 2], ty = p[p.length - 1];
        path.moveTo((float) sx, (float) sy);
        // Ends closer than 1 count as a self-loop; this test uses the unclipped centres.
        if (Point2D.distance(src.getX(), src.getY(), dst.getX(), dst.getY()) < 1) {
            double d = Point2D.distance(sx, sy, b.x, b.y);
            // (ux, uy) is the start-to-bend direction turned 90 degrees. Math.max(d, 1) keeps the
            // division finite when the bend sits on the start.
            double ux = -(b.y - sy) / Math.max(d, 1), uy = (b.x - sx) / Math.max(d, 1);
            // The control points lie d either side of the bend along that normal, so the loop
            // swings around the bend.
            path.curveTo((float) (b.x - ux * d), (float) (b.y - uy * d), (float) (b.x + ux * d), (float) (b.y + uy * d), (float) tx, (float) ty);
        } else {
            // The control point 2b - mid(s, t) makes the quadratic pass through the bend at its
            // midpoint: (s + 2c + t)/4 = b.
            path.quadTo((float) (2 * b.x - (sx + tx) / 2), (float) (2 * b.y - (sy + ty) / 2), (float) tx, (float) ty);
        }
        return CURVE;
    }

    /** Flattened path as x, y pairs. */
    static double[] flatten(Shape s) {
        ArrayList l = new ArrayList();
        double[] c = new double[6];
        // Flatness 0.5 turns curves into lines that stray at most half a unit; only the segment
        // end points are kept.
        for (PathIterator it = s.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
            // SEG_CLOSE carries no coordinates, so it adds no point.
            if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
                l.add(new Point2D.Double(c[0], c[1]));
            }
        }
        double[] r = new double[2 * l.size()];
        for (int i = 0; i < l.size(); i++) {
            r[2 * i] = ((Point2D) l.get(i)).getX();
            r[2 * i + 1] = ((Point2D) l.get(i)).getY();
        }
        return r;
    }

    /**
     * The point at the given share (0..1) of the path's length, with the unit direction of the path
     * there: {x, y, dx, dy}; null for an empty path.
     */
    public static double[] pointAt(Shape s, double ratio) {
        double[] p = flatten(s);
        // Only an empty path gets here. A single point still yields its position with direction
        // (1, 0).
        if (p.length < 2) {
            return null;
        }
        double total = 0;
        for (int i = 2; i < p.length; i += 2) {
            total += Point2D.distance(p[i - 2], p[i - 1], p[i], p[i + 1]);
        }
        // The ratio is clamped to 0..1: ratio 0.25 of a 40-long path lies 10 along it.
        double want = Math.max(0, Math.min(1, ratio)) * total;
        // Result for a zero-length path or a distance past the end: the last point reached,
        // heading (1, 0) until a segment has been seen.
        double[] last = {p[0], p[1], 1, 0};
        for (int i = 2; i < p.length; i += 2) {
            double len = Point2D.distance(p[i - 2], p[i - 1], p[i], p[i + 1]);
            // A zero-length segment has no direction; skipping it avoids dividing by zero.
            if (len == 0) {
                continue;
            }
            double dx = (p[i] - p[i - 2]) / len, dy = (p[i + 1] - p[i - 1]) / len;
            // want is now the distance still to go, measured from this segment's start.
            if (want <= len) {
                return new double[]{p[i - 2] + dx * want, p[i - 1] + dy * want, dx, dy};
            }
            want -= len;
            last = new double[]{p[i], p[i + 1], dx, dy};
        }
        return last;
    }
}
