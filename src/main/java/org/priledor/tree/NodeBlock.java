/*
 * Measures the children of one node as a horizontal block, finds a free stretch along a sorted
 * border to place it in, and writes the children's final locations. The constructor records each
 * child's relative point and decides whether the block may move. findShift chooses the x start,
 * shift. setOffset then sets each child to shift plus its relative x, and offset plus its relative
 * y. setOffset uses whatever shift findShift last set, or 0 if it never succeeded.
 */
package org.priledor.tree;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import layout.Direction;
import layout.LayoutGraph;
import layout.LayoutNode;
import layout.NodeLayoutData;
import layout.OrientationLayouter;

/**
 * A group of adjacent siblings.
 */
class NodeBlock {

    private final ArrayList children;
    private boolean adjustable;
    private final LayoutGraph tree;
    private double shift;
    private double offset;
    private double gap;
    private double margin;
    private final Node2 node;
    private final HashMap positions;
    private final BlockExtent extent;
    private final double minPos;
    private final double maxPos;

    NodeBlock(Node2 leftMost, LayoutInfo layout, Point v1, Point v3, boolean right, TreeSettings settings) {
        this.tree = (LayoutGraph) leftMost.getGraph();
        // Without settings, margin and gap both default to 10.
        margin = settings == null ? 10.0d : settings.getMargin();
        gap = settings == null ? 10.0d : settings.getGap();

        this.node = leftMost;
        this.positions = new HashMap();
        this.children = TreeSettings.getChildren(leftMost);
        final boolean marked = isMarked(leftMost, layout);
        this.extent = computeExtent(marked, v1.x < v3.x);

        // Flag 2 is required when marked equals right, otherwise flag 1. hasFlag passes only if
        // every child has that bit.
        final int requiredFlag = (marked == right) ? 2 : 1;
        final double minDist = extent.getWidth() + 2 * margin;
        // The span between v1.x and v3.x must be strictly wider than the block plus one margin on
        // each side. For example, width 20 and margin 10 need more than 40.
        this.adjustable = Math.abs(v1.x - v3.x) > minDist && this.hasFlag((byte) requiredFlag) && !this.hasUnboundedChild() && extent.getHeight() > 0
                && extent.getWidth() > 0;
        // The search runs from minPos toward maxPos. When right is false it runs from v3.x toward
        // v1.x.
        if (right) {
            minPos = v1.x;
            maxPos = v3.x;

        } else {
            minPos = v3.x;
            maxPos = v1.x;

        }
    }

    void reset() {
        adjustable = false;
    }

    public boolean isAdjustable() {
        return adjustable;
    }

    public Node2 getNode() {
        return node;
    }

    /**
     * Returns true and sets shift when border leaves a free run of at least width plus two margins
     * between minPos and maxPos. binarySearch needs border sorted ascending. Equal minPos and
     * maxPos give false, and a failure leaves shift unchanged.
     */
    public boolean findShift(double[] border) {
        final double minDist = extent.getWidth() + 2 * margin;
        final int i = Arrays.binarySearch(border, minPos);
        int index = i < 0 ? -i - 1 : i;

        double pos = minPos;
        if (minPos < maxPos) {
            // Take minPos 0, maxPos 100, width 20, margin 10 and border {10, 30, 80}. The gaps of
            // 10 and 20 are too small. The gap from 30 to 80 is 50, so shift becomes 40 and the
            // block covers 40 to 60.
            for (int cond = 0; index < border.length; index++) {
                cond = border[index] < maxPos ? -1 : border[index] == maxPos ? 0 : 1;
                if (cond >= 0) {
                    break;
                }
                if (border[index] - pos >= minDist) {
                    shift = pos + margin;
                    return true;
                }
                pos = border[index];
            }
            if (maxPos - pos >= minDist) {
                shift = pos + margin;
                return true;
            }

        } else if (minPos > maxPos) {
            // Walking downward, the scan starts at the last entry at or below minPos.
            index = i < 0 ? -i - 2 : i;
            for (int cond = 0; index >= 0; index--) {
                cond = border[index] > maxPos ? 1 : border[index] == maxPos ? 0 : -1;
                if (cond <= 0) {
                    break;
                }
                if (pos - border[index] >= minDist) {
                    // Going downward, pos is the block's upper limit, so the block ends one margin
                    // below pos.
                    shift = pos - extent.getWidth() - margin;
                    return true;
                }
                pos = border[index];
            }
            if (pos - maxPos >= minDist) {
                shift = pos - extent.getWidth() - margin;
                return true;
            }
        }

        return false;
    }

    private static boolean isMarked(Node2 node, LayoutInfo layout) {
        Edge edge = layout.getNodeInfo(node).getParentEdge();
        return edge != null && layout.getEdgeInfo(edge).isMarked();
    }

    private boolean hasFlag(byte flags) {
        return (getDirectionFlags() & flags) != 0;
    }

    public double getWidth() {
        return extent.getWidth();
    }

    public double getMinOffset() {
        return extent.getMinOffset();
    }

    public double getMaxOffset() {
        return extent.getMaxOffset();
    }

    /**
     * Subtracting getMinOffset turns the target position of the block's minimum offset into the
     * amount added to each child's relative y.
     */
    public void setOffset(double newOffset) {
        offset = newOffset - extent.getMinOffset();
        applyPositions();
    }

    private void applyPositions() {
        OrientationLayouter layouter = TreeSettings.getOrientationLayouter(tree);
        for (Iterator nodes = children.iterator(); nodes.hasNext();) {
            LayoutNode child = (LayoutNode) nodes.next();

            Point pos = (Point) positions.get(child);
            child.setLocation(shift + pos.getX(), offset + pos.getY());
            if (layouter != null) {
                layouter.finish(tree, child);
            }
        }
    }

    private BlockExtent computeExtent(boolean marked, boolean left) {
        // Each non-centred child is counted on the leftHeight side when isLeftAligned differs from
        // whether dir is LEFT. Otherwise it is counted on the rightHeight side.
        Direction dir = marked == left ? Direction.LEFT : Direction.RIGHT;
        OrientationLayouter layouter = TreeSettings.getOrientationLayouter(tree);

        // Find out how tall the left and right branches are
        double leftHeight = 0, rightHeight = 0;
        for (Iterator nodes = children.iterator(); nodes.hasNext();) {
            LayoutNode child = (LayoutNode) nodes.next();
            if (layouter != null) {
                layouter.prepare(tree, child, dir);
            }
            NodeLayoutData childData = child.getData();
            // A centred child adds half its height to both sides. For example, one-sided children
            // of height 20 and 30 with spacing 5 give 35.
            if (childData.isCentered()) {
                double height = child.getHeight() / 2;
                leftHeight = Math.max(leftHeight, height);
                rightHeight = Math.max(rightHeight, height);
            } else if (childData.isLeftAligned() ^ Direction.LEFT.equals(dir)) {
                leftHeight = Math.max(leftHeight, child.getHeight() + getSpacing(child));
            } else {
                rightHeight = Math.max(rightHeight, child.getHeight() + getSpacing(child));
            }
        }

        // Place nodes
        ArrayList centered = new ArrayList(children.size());
        double leftXPos = 0, rightXPos = 0, primeXPos = 0;
        for (Iterator nodes = children.iterator(); nodes.hasNext();) {
            LayoutNode child = (LayoutNode) nodes.next();
            NodeLayoutData childData = child.getData();
            if (childData.isCentered()) {
                // These will be added later
                centered.add(child);

            } else if (childData.isLeftAligned() ^ Direction.LEFT.equals(dir)) {
                // The gap is added only once the run has nonzero length. Widths 40 and 50 with gap
                // 10 give x values 0 and 50 and a run of 100.
                if (leftXPos > 0) {
                    leftXPos += gap;
                }
                // add x value for the node
                positions.put(child, new Point(leftXPos, leftHeight - child.getHeight() - getSpacing(child)));
                leftXPos += child.getWidth();
            } else {
                if (rightXPos > 0) {
                    rightXPos += gap;
                }
                // add x value for the node
                positions.put(child, new Point(rightXPos, leftHeight + getSpacing(child)));
                rightXPos += child.getWidth();
            }
        }

        // Place centered nodes after the others
        primeXPos = Math.max(leftXPos, rightXPos);
        // Centred children start after the longer run and are centred on y = leftHeight. A child
        // of height 20 gets leftHeight - 10.
        for (int i = 0; i < centered.size(); i++) {
            if (primeXPos > 0) {
                primeXPos += gap; // gap between neighbouring nodes
            }
            LayoutNode child = (LayoutNode) centered.get(i);
            positions.put(child, new Point(primeXPos, leftHeight - (child.getHeight() / 2)));
            primeXPos += child.getWidth();
        }

        // Return extent
        return new BlockExtent(primeXPos, rightHeight, leftHeight, null);
    }

    private static double getSpacing(LayoutNode node) {
        final NodeLayoutData data = node.getData();
        // Only left- or right-aligned children get spacing, and negative spacing counts as 0.
        return (data.isLeftAligned() || data.isRightAligned()) ? Math.max(0, data.getSpacing()) : 0;
    }

    private boolean hasUnboundedChild() {
        for (Iterator children = this.children.iterator(); children.hasNext();) {
            LayoutNode node = (LayoutNode) children.next();
            if (node.getData().isUnbounded()) {
                return true;
            }
        }
        return false;
    }

    private byte getDirectionFlags() {
        boolean up = true;
        boolean down = true;
        for (Iterator children = this.children.iterator(); (up || down) && children.hasNext();) {
            LayoutNode node = (LayoutNode) children.next();
            byte flags = node.getData().getDirectionFlags();
            up = (flags & 1) != 0 && up;
            down = (flags & 2) != 0 && down;
        }
        // The result is 3 when every child has both bits and 1 or 2 when they share only that bit.
        // It is 4 when they share neither bit, which fails both hasFlag tests. No children gives
        // 3.
        return up && down ? (byte) 3 : up ? (byte) 1 : down ? (byte) 2 : (byte) 4;
    }

}
