package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/** The snap line in the middle of the gap between two nodes; marks the gap from one end to the other. */
public class PrimarySnapLine extends SnapEdge {
    /**
     * Span along the line to mark, from one node's side of the gap to the other's.
     */
    private final double from, to;

    public PrimarySnapLine(byte orientation, byte type, app.geom.Point point, double min, double max,
                           Object tag, double weight, double from, double to) {
        super(orientation, type, point, min, max, tag, weight);
        this.from = from;
        this.to = to;
    }

    protected void paintTicks(Graphics2D g, Rectangle2D clip) {
        // The ticks mark the whole gap between the two nodes.
        drawSpan(g, from, to);
    }
}
