/*
 * Builds AnchorOffset values tied to this factory and turns them back into points:
 * createNodeOffset stores the anchor's distance from the node's centre, and resolveAnchor adds the
 * stored dx and dy to the centre of the edge's source node.
 */
package app.table;

import a.geom.Point;

/**
 * Creates anchor offsets and resolves them back to points
 * relative to a node.
 *
 */
final class AnchorOffsetFactory implements OffsetFactory {

    public PointDouble createOffset(Point anchor, Point node) {

        return new AnchorOffset(this, anchor, node);
    }

    public PointDouble createNodeOffset(NodeView node, Point anchor) {
        Point relativeOffset = new Point(anchor.getX() - node.getCenterX(),
                anchor.getY() - node.getCenterY());
        return new AnchorOffset(this, relativeOffset, relativeOffset);
    }

    public Point resolveAnchor(EdgeView edge, PointDouble offset) {
        AnchorOffset anchorOffset = (AnchorOffset) offset;
        NodeView node = edge.getSourceNode();
        return new Point(node.getCenterX() + anchorOffset.dx, node.getCenterY() + anchorOffset.dy);
    }
}
