package app.layout;

import app.geom.Point;
import layout.RectangleView;

/**
 * Snaps an edge-end offset (dx, dy from the node centre) onto the outline of a node, scanning in
 * the direction (xFactor, yFactor); null means no snap.
 */
public interface SnapHandler {
    Point snapToGuide(RectangleView rect, double dx, double dy, double xFactor, double yFactor);
}
