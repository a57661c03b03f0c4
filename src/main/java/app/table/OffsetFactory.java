package app.table;

import a.geom.Point;

/** Creates edge-end offsets and resolves them back to points. */
public interface OffsetFactory {
    PointDouble createOffset(Point anchor, Point node);

    PointDouble createNodeOffset(NodeView node, Point anchor);

    /**
     * Turns an offset on this edge back into a point.
     */
    Point resolveAnchor(EdgeView edge, PointDouble offset);
}
