/*
 * Keeps one node's tree layout settings as mutable fields with defaults; each getter returns the
 * stored value and each setter replaces it without any range check.
 */
package app.layout.algorithms.tree;

import app.geom.Point;

/** Per-node settings of a tree layout. */
public class NodeLayoutDescriptor {
    private double alignment = 0.5;
    /**
     * Starts at 0, the default value of a byte field, until setPlacement is called.
     */
    private byte placement;
    /**
     * The layer and node distances start at 40 and 20, and their setters accept any double,
     * negatives included.
     */
    private double layerDistance = 40;
    private double nodeDistance = 20;
    private Point portOffset = Point.ORIGIN;
    private byte gridPortAssignment;

    public double getAlignment() {
        return alignment;
    }

    public void setAlignment(double alignment) {
        this.alignment = alignment;
    }

    public byte getPlacement() {
        return placement;
    }

    public void setPlacement(byte placement) {
        this.placement = placement;
    }

    public double getLayerDistance() {
        return layerDistance;
    }

    public double getNodeDistance() {
        return nodeDistance;
    }

    public void setLayerDistance(double distance) {
        layerDistance = distance;
    }

    public void setNodeDistance(double distance) {
        nodeDistance = distance;
    }

    public Point getPortOffset() {
        return portOffset;
    }

    /**
     * Stores the given reference as it is, so null replaces the Point.ORIGIN default.
     */
    public void setPortOffset(Point offset) {
        portOffset = offset;
    }

    public void setGridPortAssignment(byte mode) {
        gridPortAssignment = mode;
    }
}
