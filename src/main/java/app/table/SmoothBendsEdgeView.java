/*
 * Draws a polyline edge whose corners are rounded with a fixed radius, or a plain path when
 * smoothing is off. The flag starts on and is copied only from another SmoothBendsEdgeView.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/** Polyline edge realizer whose bends can be smoothed: each corner is rounded with a fixed radius. */
public class SmoothBendsEdgeView extends EdgeView {
    static final double RADIUS = 10;
    boolean smoothedBends = true;

    public boolean isSmoothedBends() {
        return smoothedBends;
    }

    public void setSmoothedBends(boolean b) {
        smoothedBends = b;
    }

    protected void copyFrom(EdgeView o) {
        super.copyFrom(o);
        if (o instanceof SmoothBendsEdgeView) {
            smoothedBends = ((SmoothBendsEdgeView) o).smoothedBends;
        }
    }

    protected byte calculatePath(GeneralPath p, Point2D source, Point2D target) {
        if (!smoothedBends) {
            return super.calculatePath(p, source, target);
        }
        // A new QuadCurveEdgeView rounds the edge's source, bend and target points.
        return new QuadCurveEdgeView().rounded(p, PathGeometry.points(this, source, target), RADIUS);
    }
}
