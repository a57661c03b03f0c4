package org.priledor.tree;

/** Settings of the tree layout: distances and whether children go below or beside their parent. */
public class LayoutConfig {
    /**
     * Gap between a layer's thickest node and the start of the next layer.
     */
    private double layerDistance = 40;
    /**
     * Gap between neighbouring subtrees of one parent, and between root trees.
     */
    private double nodeDistance = 20;
    private boolean horizontal;

    public double getLayerDistance() {
        return layerDistance;
    }

    public void setLayerDistance(double d) {
        layerDistance = d;
    }

    public double getNodeDistance() {
        return nodeDistance;
    }

    public void setNodeDistance(double d) {
        nodeDistance = d;
    }

    /** True: children to the right of their parent instead of below. */
    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }
}
