/*
 * Base painter and hit tester for up to eight handles around a node's bounds, enabled by a bit
 * mask. paintHotSpots and getHandleAt compute the same anchor points from the node's position and
 * size. Each enabled anchor is handed, with its position code, to the subclass's drawHandle or
 * hitHandle.
 */
package app.table;

import java.awt.Graphics2D;

public abstract class HandleNode implements HotSpotPainter, HotSpotHitTest {
    /**
     * Bits 1, 2 and 4 enable the top row, 8 and 16 the left and right middles, and 32, 64 and 128
     * the bottom row; 0 disables both painting and hit testing.
     */
    private final int handleMask;

    public HandleNode() {
        // 255 sets all eight bits, so every handle is active.
        this(255);
    }

    public HandleNode(int positions) {
        handleMask = positions;
    }

    protected abstract void drawHandle(byte position, double x, double y, Graphics2D g);

    protected abstract boolean hitHandle(byte position, double x, double y, double px, double py);

    protected void setupPaint(NodeView node, Graphics2D g) {
        g.setColor(NodeView.defaultHandleColor());
    }

    public void paintHotSpots(NodeView node, Graphics2D g) {
        if (handleMask != 0) {
            setupPaint(node, g);
            double w = node.getWidth();
            double h = node.getHeight();
            double pw = w * 0.5;
            double ph = h * 0.5;
            double rx = node.getX();
            double ry = node.getY();

            // Corner handles sit 6 units outside the bounds on both axes, and middle handles 6
            // units out on one axis. For a node at (10, 20) sized 40 by 30, the top-right anchor
            // is (56, 14).
            if ((handleMask & 1) != 0) {
                drawHandle((byte) 0, rx - 6.0, ry - 6.0, g);
            }
            if ((handleMask & 2) != 0) {
                drawHandle((byte) 1, pw + rx, ry - 6.0, g);
            }
            if ((handleMask & 4) != 0) {
                drawHandle((byte) 2, w + rx + 6.0, ry - 6.0, g);
            }
            if ((handleMask & 8) != 0) {
                // Position codes do not follow mask bit order: bit 8 maps to code 6 and bit 16 to
                // code 7, while the bottom row uses codes 3 to 5.
                drawHandle((byte) 6, rx - 6.0, ph + ry, g);
            }
            if ((handleMask & 16) != 0) {
                drawHandle((byte) 7, w + rx + 6.0, ph + ry, g);
            }
            if ((handleMask & 32) != 0) {
                drawHandle((byte) 3, rx - 6.0, h + ry + 6.0, g);
            }
            if ((handleMask & 64) != 0) {
                drawHandle((byte) 4, pw + rx, h + ry + 6.0, g);
            }
            if ((handleMask & 128) != 0) {
                drawHandle((byte) 5, w + rx + 6.0, h + ry + 6.0, g);
            }
        }
    }

    public byte getHandleAt(NodeView node, double px, double py) {
        if (handleMask != 0) {
            double w = node.getWidth();
            double h = node.getHeight();
            double pw = w * 0.5;
            double ph = h * 0.5;
            double rx = node.getX();
            double ry = node.getY();

            // Handles are tested in painting order and the first hit wins, so overlapping handles
            // resolve to the earlier one in this sequence.
            if ((handleMask & 1) != 0 && hitHandle((byte) 0, rx - 6.0, ry - 6.0, px, py)) {
                return 0;
            }
            if ((handleMask & 2) != 0 && hitHandle((byte) 1, pw + rx, ry - 6.0, px, py)) {
                return 1;
            }
            if ((handleMask & 4) != 0 && hitHandle((byte) 2, w + rx + 6.0, ry - 6.0, px, py)) {
                return 2;
            }
            if ((handleMask & 8) != 0 && hitHandle((byte) 6, rx - 6.0, ph + ry, px, py)) {
                return 6;
            }
            if ((handleMask & 16) != 0 && hitHandle((byte) 7, w + rx + 6.0, ph + ry, px, py)) {
                return 7;
            }
            if ((handleMask & 32) != 0 && hitHandle((byte) 3, rx - 6.0, h + ry + 6.0, px, py)) {
                return 3;
            }
            if ((handleMask & 64) != 0 && hitHandle((byte) 4, pw + rx, h + ry + 6.0, px, py)) {
                return 4;
            }
            if ((handleMask & 128) != 0 && hitHandle((byte) 5, w + rx + 6.0, h + ry + 6.0, px, py)) {
                return 5;
            }
        }
        // 8 means no handle was hit; it is also the result when the mask is 0.
        return 8;
    }
}
