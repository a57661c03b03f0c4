/*
 * Picks strokes and colors for a node based on whether its group has any positive inset. Area
 * nodes get a focus stroke and use the border color for focus. Nodes without area get that stroke
 * as their border and the border color as fill. Highlight and label colors come from the node's
 * own color either way.
 */
package app.graph.layout2;

import app.geom.Insets;
import app.table.DashedStroke;
import app.table.NodeView;

import java.awt.Color;
import java.awt.Stroke;

class AreaStyler implements NodeStyle {

    /**
     * When true, every stroke this styler builds is two units wider than the node's dashed stroke.
     */
    private final boolean thickOutline;

    AreaStyler(boolean thickOutline) {
        this.thickOutline = thickOutline;
    }

    public Stroke getFocusStroke(NodeView node) {
        if (!hasArea(node))
            return null;

        return createStroke(node);
    }

    public Color getFocusColor(NodeView node) {
        if (!hasArea(node))
            return null;
        else
            return node.getBorderColor();
    }

    public Color getHighlightColor(NodeView node) {
        return node.getColor();
    }

    public Stroke getBorderStroke(NodeView node) {
        // This is the reverse of getFocusStroke's test, so for one node at most one of the two
        // strokes is non-null.
        if (hasArea(node))
            return null;

        return createStroke(node);
    }

    public Color getFillColor(NodeView node) {
        if (hasArea(node))
            return null;
        else
            return node.getBorderColor();
    }

    public Color getLabelColor(NodeView node) {
        return node.getColor();
    }

    private Stroke createStroke(NodeView node) {
        DashedStroke base = node.getDashedStroke();

        if (thickOutline) {
            // The width is rounded up before widening, so a base width of 1.5 becomes 2 and then
            // 4; the dash array stays the same.
            int width = (int) Math.ceil(base.getLineWidth()) + 2;
            return DashedStroke.create(width, base.getDashArray());
        }

        return base;
    }

    private boolean hasArea(NodeView layout) {
        // any positive inset counts as an area
        Insets shape = getShape(layout);
        return shape.right > 0
                || shape.left > 0
                || shape.bottom > 0
                || shape.top > 0;
    }

    private Insets getShape(NodeView component) {
        // Only LayoutNode instances have group insets to inspect.
        if (component instanceof LayoutNode)
            return ((LayoutNode) component).getGroup().getInsets();

        return null;
    }
}
