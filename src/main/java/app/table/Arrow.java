package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Arrow head at an edge end. The predefined heads are shared ArrowType constants declared here, so
 * Arrow.NONE and ArrowType.NONE are the same object. Each head is drawn from parts given with the
 * tip at the origin, x pointing back along the edge and y across it: a part is {kind, coordinates}
 * with kind 0 filled polygon, 1 white polygon, 2 open polyline, 3 filled circle, 4 white circle
 * (circle coordinates: centre x, radius).
 */
public class Arrow {
    /**
     * Type codes must stay unique and 0 stays free for custom heads. Polygon coordinates after the
     * kind are x, y pairs.
     */
    public static final ArrowType NONE = new ArrowType(1, "none", 0, new float[0][]);
    /**
     * STANDARD runs tip (0, 0), (12, -5), notch (9, 0), (12, 5); its length 9 matches the notch
     * where the line meets the head.
     */
    public static final ArrowType STANDARD = new ArrowType(2, "standard", 9, new float[][]{{0, 0, 0, 12, -5, 9, 0, 12, 5}});
    public static final ArrowType DELTA = new ArrowType(3, "delta", 12, new float[][]{{0, 0, 0, 12, -5, 12, 5}});
    public static final ArrowType WHITE_DELTA = new ArrowType(4, "white_delta", 12, new float[][]{{1, 0, 0, 12, -5, 12, 5}});
    public static final ArrowType DIAMOND = new ArrowType(5, "diamond", 16, new float[][]{{0, 0, 0, 8, -4, 16, 0, 8, 4}});
    public static final ArrowType WHITE_DIAMOND = new ArrowType(6, "white_diamond", 16, new float[][]{{1, 0, 0, 8, -4, 16, 0, 8, 4}});
    public static final ArrowType SHORT = new ArrowType(7, "short", 5, new float[][]{{0, 0, 0, 7, -4, 5, 0, 7, 4}});
    public static final ArrowType PLAIN = new ArrowType(8, "plain", 0, new float[][]{{2, 12, -5, 0, 0, 12, 5}});
    public static final ArrowType CONCAVE = new ArrowType(9, "concave", 8, new float[][]{{0, 0, 0, 12, -6, 8, 0, 12, 6}});
    public static final ArrowType CONVEX = new ArrowType(10, "convex", 13, new float[][]{{0, 0, 0, 10, -5, 13, 0, 10, 5}});
    /**
     * The centre is 4 back from the tip with radius 4, so the circle touches the tip, and its far
     * side lies at 8, the length.
     */
    public static final ArrowType CIRCLE = new ArrowType(11, "circle", 8, new float[][]{{3, 4, 4}});
    public static final ArrowType TRANSPARENT_CIRCLE = new ArrowType(12, "transparent_circle", 8, new float[][]{{4, 4, 4}});
    public static final ArrowType DASH = new ArrowType(13, "dash", 0, new float[][]{{2, 2, -5, 2, 5}});
    public static final ArrowType SKEWED_DASH = new ArrowType(14, "skewed_dash", 0, new float[][]{{2, 0, -5, 4, 5}});
    public static final ArrowType T_SHAPE = new ArrowType(15, "t_shape", 0, new float[][]{{2, 0, -5, 0, 5}});
    /**
     * These arrays are shared by several heads, so changing one in place changes all of them.
     */
    static final float[] MANY = {2, 0, -6, 10, 0, 0, 6};
    static final float[] BAR = {2, 6, -5, 6, 5};
    /**
     * The ring spans x 10 to 18, behind the bar at 6 or the crow's foot reaching back to 10.
     */
    static final float[] RING = {4, 14, 4};
    public static final ArrowType CROWS_FOOT_ONE = new ArrowType(16, "crows_foot_one", 0, new float[][]{BAR});
    public static final ArrowType CROWS_FOOT_MANY = new ArrowType(17, "crows_foot_many", 0, new float[][]{MANY});
    public static final ArrowType CROWS_FOOT_OPTIONAL = new ArrowType(18, "crows_foot_optional", 0, new float[][]{RING});
    public static final ArrowType CROWS_FOOT_ONE_OPTIONAL = new ArrowType(19, "crows_foot_one_optional", 0, new float[][]{BAR, RING});
    public static final ArrowType CROWS_FOOT_MANY_OPTIONAL = new ArrowType(20, "crows_foot_many_optional", 0, new float[][]{MANY, RING});
    public static final ArrowType CROWS_FOOT_ONE_MANDATORY = new ArrowType(21, "crows_foot_one_mandatory", 0, new float[][]{{2, 4, -5, 4, 5}, {2, 8, -5, 8, 5}});
    public static final ArrowType CROWS_FOOT_MANY_MANDATORY = new ArrowType(22, "crows_foot_many_mandatory", 0, new float[][]{MANY, {2, 12, -5, 12, 5}});

    final int type;
    final String name;
    final double length;
    final float[][] parts;

    Arrow(int type, String name, double length, float[][] parts) {
        this.type = type;
        this.name = name;
        this.length = length;
        this.parts = parts;
    }

    /** Type code; 0 for a custom arrow. */
    public byte getType() {
        // The byte cast wraps codes above 127; the predefined codes go up to 22.
        return (byte) type;
    }

    public String getCustomName() {
        return name;
    }

    /** Shapes of the head with its tip at (x, y), the edge arriving in direction (dx, dy) (unit vector). */
    Shape[] shapes(double x, double y, double dx, double dy) {
        // A head with no parts, such as NONE, gives an empty array, so nothing is painted.
        Shape[] result = new Shape[parts.length];
        for (int i = 0; i < parts.length; i++) {
            float[] p = parts[i];
            // Kinds 3 and 4 are circles: p[1] is the distance back along the edge and p[2] the
            // radius.
            if (p[0] >= 3) {
                double cx = x - p[1] * dx, cy = y - p[1] * dy;
                result[i] = new Ellipse2D.Double(cx - p[2], cy - p[2], 2 * p[2], 2 * p[2]);
                continue;
            }
            GeneralPath gp = new GeneralPath();
            for (int j = 1; j + 1 < p.length; j += 2) {
                // A local point (px, py) lands at tip - px*(dx, dy) + py*(-dy, dx). With tip (100,
                // 0) and direction (1, 0), the point (12, -5) lands at (88, -5).
                float wx = (float) (x - p[j] * dx - p[j + 1] * dy);
                float wy = (float) (y - p[j] * dy + p[j + 1] * dx);
                if (j == 1) {
                    gp.moveTo(wx, wy);
                } else {
                    gp.lineTo(wx, wy);
                }
            }
            // Kind 2 stays an open polyline; all other polygon kinds are closed.
            if (p[0] != 2) {
                gp.closePath();
            }
            result[i] = gp;
        }
        return result;
    }

    /** Paints the head: filled parts in the line colour, white parts white, all outlined in the line colour. */
    public void paint(Graphics2D g, double x, double y, double dx, double dy, Color line) {
        Shape[] s = shapes(x, y, dx, dy);
        for (int i = 0; i < s.length; i++) {
            int kind = (int) parts[i][0];
            // Open polylines are only stroked, never filled.
            if (kind != 2) {
                g.setColor(kind == 1 || kind == 4 ? Color.white : line);
                g.fill(s[i]);
            }
            // Every part, white ones included, is outlined in the line colour.
            g.setColor(line);
            g.draw(s[i]);
        }
    }

    /** Adds the head's bounds to r. */
    void addBounds(Rectangle2D r, double x, double y, double dx, double dy) {
        // Uses the same placement as paint, so the bounds cover the shapes that are drawn.
        Shape[] s = shapes(x, y, dx, dy);
        for (int i = 0; i < s.length; i++) {
            r.add(s[i].getBounds2D());
        }
    }

    public String toString() {
        return name;
    }
}
