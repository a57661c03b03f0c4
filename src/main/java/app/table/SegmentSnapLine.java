package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A snap line at the equal-gap position beyond a node: marks the existing gap (gapStart to gapEnd)
 * and the repeated one, from the far node edge (reference) to the line.
 */
public class SegmentSnapLine extends SnapEdge {
    private final double gapStart, gapEnd, reference;

    public SegmentSnapLine(byte orientation, byte type, app.geom.Point point, double min, double max,
                           Object tag, double weight, double gapStart, double gapEnd, double reference) {
        super(orientation, type, point, min, max, tag, weight);
        this.gapStart = gapStart;
        this.gapEnd = gapEnd;
        this.reference = reference;
    }

    protected void paintTicks(Graphics2D g, Rectangle2D clip) {
        drawSpan(g, gapStart, gapEnd);
        // The second span runs from the far node edge to the line's own position: point.y for
        // orientation 0, point.x otherwise.
        drawSpan(g, reference, getOrientation() == 0 ? getPoint().y : getPoint().x);
    }
}
