package app.table;

import app.geom.Point;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the snapping contexts used while nodes are dragged or resized: holds the canvas, the drag
 * origin, the tolerance and the chosen snap results, and draws their snap lines as feedback.
 */
public class LineRenderer implements Drawable {
    private final Canvas canvas;
    private Point origin;
    private double tolerance = 6;
    private final List chosen = new ArrayList();

    public LineRenderer() {
        this(null);
    }

    public LineRenderer(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas getCanvas() { return canvas; }

    /** Snap distance in screen units. */
    public double getTolerance() { return tolerance; }

    /** Forgets the drag. */
    public void reset() {
        origin = null;
        // Also drops the snap results, so no snap lines remain after the drag.
        clear();
    }

    /** Starts a drag at origin. */
    public void begin(Point origin) {
        this.origin = origin;
    }

    public Point getOrigin() { return origin; }

    /** Fails unless a drag was started with begin. */
    protected void ensureSweep() {
        if (origin == null) {
            throw new IllegalStateException("no drag started");
        }
    }

    /** Drops the snap results of the previous step. */
    public void clear() {
        chosen.clear();
    }

    /** Adds every node of the canvas' graph that is not in selected to out. */
    public void addUnselectedNodes(Collection selected, List out) {
        // A hash set keeps the membership test cheap for each node of the graph.
        HashSet skip = new HashSet(selected);
        for (NodeCursor c = canvas.getGraph().nodes(); c.ok(); c.next()) {
            Node2 n = c.current();
            if (!skip.contains(n)) {
                out.add(n);
            }
        }
    }

    /** Whether a node may serve as snap target: visible views only. */
    public boolean isSnappable(NodeView view) {
        return view != null && view.isVisible();
    }

    /**
     * Applies the heaviest result of each axis to p and keeps both as feedback; p itself when
     * nothing snaps.
     */
    public Point pick(List results, Point p) {
        // Drops the previous step's results first, so the feedback shows only this step.
        clear();
        SnapResult bx = null, by = null;
        for (Iterator it = results.iterator(); it.hasNext(); ) {
            SnapResult r = (SnapResult) it.next();
            // Each axis is chosen on its own. On equal weight the earlier result stays, because
            // the test is strictly greater.
            if (r.isX() && (bx == null || r.getWeight() > bx.getWeight())) {
                bx = r;
            } else if (!r.isX() && (by == null || r.getWeight() > by.getWeight())) {
                by = r;
            }
        }
        if (bx != null) {
            chosen.add(bx);
        }
        if (by != null) {
            chosen.add(by);
        }
        // Example: p (12, 30) with a best x value of 10 and no y result gives (10, 30). When
        // nothing snaps, p itself is returned.
        return chosen.isEmpty() ? p : new Point(bx != null ? bx.getValue() : p.x, by != null ? by.getValue() : p.y);
    }

    /** Draws the snap lines of the chosen results. */
    public void paint(Graphics2D g) {
        for (int i = 0; i < chosen.size(); i++) {
            Object s = ((SnapResult) chosen.get(i)).getSource();
            // Only sources that can draw themselves show a snap line.
            if (s instanceof Drawable) {
                ((Drawable) s).paint(g);
            }
        }
    }

    public static void drawLine(Graphics2D g, double x1, double y1, double x2, double y2) {
        g.draw(new Line2D.Double(x1, y1, x2, y2));
    }
}
