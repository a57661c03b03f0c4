package org.priledor.tree;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.Node2;
import layout.LayoutGraph;
import layout.PortInfo;

/**
 * Holds an edge and its end information; when mirrored, start and end refer
 * to the edge's target and source.
 */
class EdgeSlot {

    private Edge node;
    private PortInfo leftBounds;
    private PortInfo rightBounds;
    private LayoutGraph tree;
    private boolean mirrored;

    /**
     * When mirrored, leftBounds holds the target's port info and rightBounds the source's. Both
     * are read once here.
     */
    private EdgeSlot(Edge node, LayoutGraph tree, LayoutInfo layout, boolean mirrored) {
        this.node = node;
        this.tree = tree;
        EdgeInfo bounds = layout.getEdgeInfo(node);
        this.leftBounds = mirrored ? bounds.getTargetInfo() : bounds.getSourceInfo();
        this.rightBounds = mirrored ? bounds.getSourceInfo() : bounds.getTargetInfo();
        this.mirrored = mirrored;
    }

    public Node2 getStartNode() {
        return mirrored ? node.target() : node.source();
    }

    public Node2 getEndNode() {
        return !mirrored ? node.target() : node.source();
    }

    public PortInfo getLeftBounds() {
        return leftBounds;
    }

    public PortInfo getRightBounds() {
        return rightBounds;
    }

    public Edge getNode() {
        return node;
    }

    /**
     * Uses the edge's equals, not identity.
     */
    public boolean matches(Edge e) {
        return node.equals(e);
    }

    /**
     * Start and end accessors read and write the graph directly. On a mirrored slot, setting the
     * start moves the edge's target point, and setting the end moves its source point.
     */
    public Point getStartPosition() {
        if (mirrored)
            return tree.getTargetPosition(node);
        return tree.getSourcePosition(node);
    }

    public void setStartPosition(Point p) {
        if (mirrored)
            tree.setTargetPosition(node, p);
        else
            tree.setSourcePosition(node, p);
    }

    public Point getEndPosition() {
        if (!mirrored)
            return tree.getTargetPosition(node);
        return tree.getSourcePosition(node);
    }

    public void setEndPosition(Point p) {
        if (!mirrored)
            tree.setTargetPosition(node, p);
        else
            tree.setSourcePosition(node, p);
    }

    /**
     * Extents follow the same swap as positions: start is the target extent when mirrored.
     */
    public Point getStartExtent() {
        if (mirrored) {
            return tree.getTargetExtent(node);
        }
        return tree.getSourceExtent(node);
    }

    public void setStartExtent(Point p) {
        if (mirrored)
            tree.setTargetExtent(node, p);
        else
            tree.setSourceExtent(node, p);
    }

    public Point getEndExtent() {
        if (!mirrored)
            return tree.getTargetExtent(node);
        return tree.getSourceExtent(node);
    }

    public void setEndExtent(Point p) {
        if (!mirrored)
            tree.setTargetExtent(node, p);
        else
            tree.setSourceExtent(node, p);
    }

    /**
     * The marker is never read; it only makes this constructor visible within the package.
     */
    EdgeSlot(Edge node, LayoutGraph tree, LayoutInfo layout, boolean mirrored, RankComparator marker) {
        this(node, tree, layout, mirrored);
    }
}
