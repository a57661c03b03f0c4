package app.table;

import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Edge realizer drawn as a circular arc from source to target. The arc rises by a fixed height
 * (arc type 0) or by a fixed ratio of the end distance (arc type 1) on the left of the direction of
 * travel (above a left-to-right edge); a negative value bends it to the other side.
 */
public class ArcEdgeView extends EdgeView {
    public static final byte FIXED_HEIGHT = 0, FIXED_RATIO = 1;
    byte arcType = FIXED_HEIGHT;
    float height = 20;
    float ratio = 0.3f;

    public byte getArcType() {
        return arcType;
    }

    public void setArcType(byte t) {
        arcType = t;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float h) {
        height = h;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float r) {
        ratio = r;
    }

    protected void copyFrom(EdgeView o) {
        super.copyFrom(o);
        if (o instanceof ArcEdgeView) {
            ArcEdgeView a = (ArcEdgeView) o;
            arcType = a.arcType;
            height = a.height;
            ratio = a.ratio;
        }
    }

    protected byte calculatePath(GeneralPath p, Point2D source, Point2D target) {
        double[] e = PathGeometry.points(this, source, target);
        double sx = e[0], sy = e[1], tx = e[e.length - 2], ty = e[e.length - 1];
        double d = Point2D.distance(sx, sy, tx, ty);
        // Fixed ratio example: ends 100 apart with ratio 0.3 give a height of 30.
        double h = arcType == FIXED_HEIGHT ? height : ratio * d;
        // Coincident ends or a near-zero height fall back to a straight path, which also keeps the
        // divisions by d and h below away from zero.
        if (d == 0 || Math.abs(h) < 1e-6) {
            return PathGeometry.straight(this, p, source, target);
        }
        // circle through both ends and the apex at distance h from the chord's middle
        double r = (d * d / 4 + h * h) / (2 * h);
        // Unit normal to the chord. For a left-to-right edge it is (0, -1), which is up on screen.
        double nx = (ty - sy) / d, ny = (sx - tx) / d;
        double cx = (sx + tx) / 2 + nx * (h - r), cy = (sy + ty) / 2 + ny * (h - r);
        // y is negated because Arc2D measures degrees counter-clockwise as seen on screen, where y
        // grows downward.
        double a0 = Math.toDegrees(Math.atan2(-(sy - cy), sx - cx));
        double a1 = Math.toDegrees(Math.atan2(-(ty - cy), tx - cx));
        double ext = a1 - a0;
        double ax = (sx + tx) / 2 + nx * h - cx, ay = (sy + ty) / 2 + ny * h - cy;
        double amid = Math.toDegrees(Math.atan2(-ay, ax));
        // ext is brought into [0, 360) as the counter-clockwise sweep from start to end. If the
        // apex lies outside that sweep, the arc must run clockwise instead, hence ext - 360.
        ext = ((ext % 360) + 360) % 360;
        if (((amid - a0) % 360 + 360) % 360 > ext) {
            ext -= 360;
        }
        // A negative r still needs a positive bounding box for the circle.
        double rr = Math.abs(r);
        p.append(new Arc2D.Double(cx - rr, cy - rr, 2 * rr, 2 * rr, a0, ext, Arc2D.OPEN), false);
        return PathGeometry.CURVE;
    }
}
