package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * An axis-parallel snap line: orientation (0 horizontal, 1 vertical), type (1 top, 2 bottom,
 * 4 left, 8 right, 16 centre or gap), anchor point, covered span along the line, owner tag and
 * weight. Drawn as feedback while it is the snap target. Canonical snap line: NodeSnapLine,
 * PrimarySnapLine, SegmentSnapLine and EdgeTickRealizer extend it.
 */
public class SnapEdge implements Drawable {
    private final byte orientation;
    private final byte type;
    private final app.geom.Point point;
    private final double min;
    private final double max;
    private final Object tag;
    private final double weight;

    /** A line without span: it covers just the point's coordinate along the line. */
    public SnapEdge(byte orientation, byte type, app.geom.Point point, Object tag, double weight) {
        // Horizontal lines (0) span along x and vertical ones along y; min and max are both the
        // point's coordinate on that axis.
        this(orientation, type, point, orientation == 0 ? point.x : point.y,
                orientation == 0 ? point.x : point.y, tag, weight);
    }

    public SnapEdge(byte orientation, byte type, app.geom.Point point, double min, double max,
                    Object tag, double weight) {
        this.orientation = orientation;
        this.type = type;
        this.point = point;
        this.min = min;
        this.max = max;
        this.tag = tag;
        this.weight = weight;
    }

    public byte getOrientation() { return orientation; }
    public byte getType() { return type; }
    public byte getDirection() { return type; }
    public app.geom.Point getPoint() { return point; }
    public double getMin() { return min; }
    public double getMax() { return max; }
    public double getLowerBound() { return min; }
    public double getUpperBound() { return max; }
    public Object getTag() { return tag; }
    public double getWeight() { return weight; }

    public a.geom.Point getLocation() {
        // Returns the stored point itself when it already has that type; otherwise a new copy.
        return point instanceof a.geom.Point ? (a.geom.Point) point : new a.geom.Point(point.x, point.y);
    }

    public Rectangle getBounds() {
        // The square min..max on both axes works as an unbounded clip because getBounds(clip)
        // reads only the axis along the line.
        return getBounds(new Rectangle2D.Double(min, min, max - min, max - min));
    }

    /** Integer bounds of the part of the line whose span lies inside clip (along the line). */
    protected Rectangle getBounds(Rectangle2D clip) {
        if (orientation == 0) {
            // Span cut to the clip along x. When they do not overlap, e < s, and the width is
            // clamped to 0.
            double s = Math.max(min, clip.getX()), e = Math.min(max, clip.getMaxX());
            // The bounds have zero height: the line is as thin as its y coordinate.
            return new Rectangle2D.Double(s, point.y, Math.max(0, e - s), 0).getBounds();
        }
        double s = Math.max(min, clip.getY()), e = Math.min(max, clip.getMaxY());
        return new Rectangle2D.Double(point.x, s, 0, Math.max(0, e - s)).getBounds();
    }

    /** Draws the line over its span, then the ticks, limited to g's clip when there is one. */
    public void paint(Graphics2D g) {
        Rectangle2D clip = g.getClipBounds();
        if (clip == null) {
            // Without a clip, the whole span is used.
            clip = new Rectangle2D.Double(min, min, max - min, max - min);
        }
        if (orientation == 0) {
            // The line always covers its full span; only paintTicks gets the clip.
            LineRenderer.drawLine(g, min, point.y, max, point.y);
        } else {
            LineRenderer.drawLine(g, point.x, min, point.x, max);
        }
        paintTicks(g, clip);
    }

    /** Draws a measure across the line, from a to b, at the anchor point. */
    protected void drawSpan(Graphics2D g, double a, double b) {
        if (orientation == 0) {
            // Across the line: a horizontal snap line gets a vertical measure at point.x, and the
            // other way round.
            LineRenderer.drawLine(g, point.x, a, point.x, b);
        } else {
            LineRenderer.drawLine(g, a, point.y, b, point.y);
        }
    }

    /** Hook for marks drawn along the line; none here. */
    protected void paintTicks(Graphics2D g, Rectangle2D clip) {
    }
}
