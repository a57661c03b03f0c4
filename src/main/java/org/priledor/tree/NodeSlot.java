/*
 * Wraps one edge so callers can read and write its start and end positions, extents and port info
 * without checking its direction. When the slot is not mirrored, start is the source and end is
 * the target. Position and extent calls go straight to the layout graph each time.
 */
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
class NodeSlot {

    private Edge edge;
    private PortInfo startInfo;
    private PortInfo endInfo;
    private LayoutGraph tree;
    private boolean mirrored;

    /**
     * When mirrored, startInfo holds the target's port info and endInfo the source's. Both
     * are read once here.
     */
    private NodeSlot(Edge edge, LayoutGraph tree, LayoutInfo layout, boolean mirrored) {
        this.edge = edge;
        this.tree = tree;
        EdgeInfo info = layout.getEdgeInfo(edge);
        this.startInfo = mirrored ? info.getTargetInfo() : info.getSourceInfo();
        this.endInfo = mirrored ? info.getSourceInfo() : info.getTargetInfo();
        this.mirrored = mirrored;
    }

    /**
     * getStartNode and getEndNode always return opposite ends. For an unmirrored edge from u to v,
     * start is u and end is v; mirroring swaps them.
     */
    public Node2 getStartNode() {
        return mirrored ? edge.target() : edge.source();
    }

    public Node2 getEndNode() {
        return !mirrored ? edge.target() : edge.source();
    }

    public PortInfo getStartInfo() {
        return startInfo;
    }

    public PortInfo getEndInfo() {
        return endInfo;
    }

    public Edge getEdge() {
        return edge;
    }

    /**
     * Matching uses the edge's equals, not identity.
     */
    public boolean matches(Edge e) {
        return edge.equals(e);
    }

    public Point getStartPosition() {
        if (mirrored)
            return tree.getTargetPosition(edge);
        return tree.getSourcePosition(edge);
    }

    /**
     * Setters write to whichever end start or end currently maps to. On a mirrored slot, setting
     * the start position changes the edge's target position.
     */
    public void setStartPosition(Point p) {
        if (mirrored)
            tree.setTargetPosition(edge, p);
        else
            tree.setSourcePosition(edge, p);
    }

    public Point getEndPosition() {
        if (!mirrored)
            return tree.getTargetPosition(edge);
        return tree.getSourcePosition(edge);
    }

    public void setEndPosition(Point p) {
        if (!mirrored)
            tree.setTargetPosition(edge, p);
        else
            tree.setSourcePosition(edge, p);
    }

    /**
     * Extents follow the same mapping as positions, so a mirrored slot's start extent is the
     * edge's target extent.
     */
    public Point getStartExtent() {
        if (mirrored) {
            return tree.getTargetExtent(edge);
        }
        return tree.getSourceExtent(edge);
    }

    public void setStartExtent(Point p) {
        if (mirrored)
            tree.setTargetExtent(edge, p);
        else
            tree.setSourceExtent(edge, p);
    }

    public Point getEndExtent() {
        if (!mirrored)
            return tree.getTargetExtent(edge);
        return tree.getSourceExtent(edge);
    }

    public void setEndExtent(Point p) {
        if (!mirrored)
            tree.setTargetExtent(edge, p);
        else
            tree.setSourceExtent(edge, p);
    }

    /**
     * Package-visible constructor that builds the slot exactly as the private one does.
     */
    NodeSlot(Edge edge, LayoutGraph tree, LayoutInfo layout, boolean mirrored, RankComparator marker) {
        this(edge, tree, layout, mirrored);
    }
}
