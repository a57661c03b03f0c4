package app.graph.tree;

import app.table.EdgeLabel;
import app.table.NodeView;
import app.table.ShapeNode;
import java.awt.Graphics2D;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Painter of configured group nodes: a rectangle with a state label (the CollapseIcon box) in its
 * top-right corner. The state label's size is added to the group's preferred size.
 */
public class GroupNodePainter extends ShapeNode {
    private final Map stateLabels = new WeakHashMap();

    /** The state label of group, the same object on every call. */
    public EdgeLabel resolveStyle(NodeView group) {
        EdgeLabel label = (EdgeLabel) stateLabels.get(group);
        if (label == null) {
            // Created once per group and reused, so the icon keeps its state across paints.
            label = new EdgeLabel("", EdgeLabel.MODEL_INTERNAL);
            label.setIcon(new CollapseIcon());
            label.setPositionByCode(EdgeLabel.POS_TOP_RIGHT);
            label.setNode(group);
            stateLabels.put(group, label);
        }
        return label;
    }

    protected void paintNode(NodeView n, Graphics2D g, boolean sel) {
        // The shape paints first, so the state label lies on top of it.
        super.paintNode(n, g, sel);
        // placed again on every paint: the label is no label of the node, so the node's moves and
        // resizes do not reach it
        EdgeLabel state = resolveStyle(n);
        state.updateLayout();
        state.paint(g);
    }
}
