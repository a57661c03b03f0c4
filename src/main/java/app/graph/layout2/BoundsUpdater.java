/*
 * Grows a rectangle so it covers a node and, through the calls on its children and secondary
 * children, the rest of its subtree. The node's own rectangle is first widened to its layout
 * minimum when it is a LayoutNode. That rectangle is then merged with the incoming bounds, and the
 * same bounds object is passed to each child so every call adds to one shared union.
 */
package app.graph.layout2;

import app.table.ColorConfig;
import app.table.NodeView;

import java.awt.geom.Rectangle2D;

class BoundsUpdater implements ColorConfig {

    @Override
    public void updateBounds(NodeView node, Rectangle2D bounds) {
        boolean flag = LayoutNode.flag;
        double px = node.getX();
        double py = node.getY();
        double pw = node.getWidth();
        double ph = node.getHeight();

        if (node instanceof LayoutNode) {
            LayoutNode layout = (LayoutNode) node;

            double metric; // the minimum size required by the layout

            // Only enlarges: a node already wider than its layout minimum keeps its own width, and
            // the same holds for height below.
            if (pw < (metric = LayoutNode.minWidthOf(layout))) {
                pw = metric;
            }

            if (ph < (metric = LayoutNode.minHeightOf(layout))) {
                ph = metric;
            }
        }

        // A zero-size or empty bounds is replaced by the node rectangle instead of merged;
        // otherwise both are united, e.g. node (0,0,10,10) with bounds (5,5,20,20) gives px2 10,
        // px 0 and pw max(10,25)-0, so the result is (0,0,25,25).
        if (bounds.getWidth() > 0.0D && bounds.getHeight() > 0.0D) {
            double px2 = px + pw;
            double py2 = py + ph;

            px = Math.min(px, bounds.getX());
            py = Math.min(py, bounds.getY());

            pw = Math.max(px2, bounds.getMaxX()) - px;
            ph = Math.max(py2, bounds.getMaxY()) - py;
        }

        bounds.setFrame(px, py, pw, ph);

        // Each child receives bounds that already contain this node, so the result accumulates
        // over the whole traversal.
        if (node.getChildCount() > 0) {
            for (int i = 0, count = node.getChildCount(); i < count; i++) {
                node.getChild(i).updateBounds(bounds);
                if (flag) {
                    return;
                }
            }
        }

        if (node.getSecondaryCount() > 0) {
            for (int i = 0, count = node.getSecondaryCount(); i < count; i++) {
                node.getSecondaryChild(i).updateBounds(bounds);
                if (flag) {
                    break;
                }
            }
        }
    }
}
