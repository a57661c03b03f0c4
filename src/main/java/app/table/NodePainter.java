package app.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

public abstract class NodePainter implements ShapeConfig {

    private Color savedColor;
    private Stroke savedStroke;
    private Paint savedPaint;

    private static final double SHADE_FACTOR = 0.7;

    /**
     * Paint the node's shape.
     *
     * @param node the node to paint
     * @param g the graphic context
     */
    public void paint(NodeView node, Graphics2D g) {
        // Unselected painting skips the highlight darkening that the selected path may apply; both
        // share paintInternal.
        paintInternal(node, g, false);
    }

    /**
     * Save the graphic context's state (color, stroke and paint)
     *
     * @param g the graphics context
     */
    protected void saveState(Graphics2D g) {
        // The state lives in instance fields, so each saveState must be followed by restoreState
        // before this painter saves again; a nested paint would overwrite the saved values.
        savedColor = g.getColor();
        savedStroke = g.getStroke();
        savedPaint = g.getPaint();
    }

    /**
     * Let the node draw its shadow if highlighting applies.
     *
     * @param node the node
     * @param g the graphic context
     */
    protected void paintShadow(NodeView node, Graphics2D g) {
        if(isHighlighted(node, g)) {
            node.drawShadow(g);
        }
    }

    /**
     * Let the node draw its overlays, if it has any.
     *
     * @param node the node
     * @param g the graphic context
     */
    protected void paintOverlay(NodeView node, Graphics2D g) {
        if (node.getOverlayCount() > 0) {
            node.drawOverlays(g);
        }
    }

    /**
     * Paint the shape's border.
     *
     * @param node the node
     * @param g the graphic context
     */
    protected void paintFrame(NodeView node, Graphics2D g) {
        node.drawFrame(g);
    }

    /**
     * Restore a previously stored graphic context state.
     *
     * @param g the graphic context
     */
    protected void restoreState(Graphics2D g) {
        g.setColor(savedColor);
        g.setStroke(savedStroke);
        g.setPaint(savedPaint);
    }

    /**
     * Apply the stroke and paint; returns whether a paint was set.
     *
     * @param node the node
     * @param g the graphic context
     */
    protected boolean applyPaint(NodeView node, Graphics2D g) {
        // The stroke is set only when a fill paint exists; on null the context is left untouched
        // and false tells the caller to skip filling.
        Paint fillPaint = chooseFillPaint(node, g);
        if (fillPaint != null) {
            g.setStroke(getOutlineStroke(node, isHighlighted(node, g)));
            g.setPaint(fillPaint);
            return true;
        }
        return false;
    }

    /**
     * Apply the paint unless the node is transparent; returns whether a paint was set.
     *
     * @param node the node
     * @param g the graphic context
     */
    protected boolean applyOutlinePaint(NodeView node, Graphics2D g) {
        // Transparent nodes never get an outline paint, and a node without a fill color yields
        // null, so both cases return false.
        if (!node.isTransparent()) {
            Paint outlinePaint = chooseOutlinePaint(node, g);
            if(outlinePaint != null) {
                g.setPaint(outlinePaint);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Get the node's line color.
     *
     * @param node the node
     * @param highlite whether the shape is hilited
     */
    protected Color getFillColor(NodeView node, boolean highlite) {
        // Returns the node's line color and ignores the highlight flag; subclasses can override to
        // react to highlighting.
        return node.getLineColor();
    }

    /**
     * Get the stroke used for the shape's outline.
     *
     * @param node the node
     * @param highlite whether the shape is hilited
     */
    protected Stroke getOutlineStroke(NodeView node, boolean highlite) {
        return node.getLineStroke();
    }

    /**
     * Get the paint used with the outline stroke.
     *
     * @param node the node
     * @param highlight whether the shape is hilited
     */
    protected Paint getFillPaint(NodeView node, boolean highlight) {
        return getFillColor(node, highlight);
    }

    /**
     * Darken a color.
     *
     * @param c the color
     */
    protected Color darkenColor(Color c) {
        // Scales each RGB channel by 0.7 and keeps alpha, e.g. (200, 100, 10, 255) becomes (140,
        // 70, 7, 255).
        return new Color(
                Math.max((int)(c.getRed() * SHADE_FACTOR), 0),
                Math.max((int)(c.getGreen() * SHADE_FACTOR), 0),
                Math.max((int)(c.getBlue() * SHADE_FACTOR), 0),
                c.getAlpha());
    }

    /**
     * Get the primary color to use for this shape.
     *
     * @param node the node
     * @param highlight wheter its highlighted
     */
    protected Color getPrimaryColor(NodeView node, boolean highlight) {
        // No fill color means null, which makes createGradientPaint and chooseOutlinePaint return
        // null as well.
        Color color = node.getFillColor();
        if (color != null) {
            return highlight ? darkenColor(color) : color;
        }
        return null;
    }

    /**
     * Create a gradient paint for this shape, or the primary color
     * if there is no secondary color.
     *
     * @param node the node
     */
    protected Paint createGradientPaint(NodeView node, boolean sel) {
        Color primaryClr = getPrimaryColor(node, sel);
        if (primaryClr == null) {
            return null;
        }
        Color secondaryClr = getSecondaryColor(node, sel);
        if(secondaryClr == null) {
             return primaryClr;
        }

        // Horizontal cyclic gradient along the node's top edge from 33% of the width to the right
        // edge; for x = 10 and width = 90 it runs from 39.7 to 100.
        return new GradientPaint(
                (float)(node.getX() + (node.getWidth() * 0.33)),
                (float) node.getY(), primaryClr,
                (float) (node.getX() + node.getWidth()),
                (float) node.getY(), secondaryClr, true);
    }

    protected Color getSecondaryColor(NodeView node, boolean sel) {
        Color color = node.getSecondFillColor();
        if (color != null) {
            return sel ? darkenColor(color) : color;
        }
        return null;
    }


    protected abstract void paintNode(NodeView node, Graphics2D g, boolean selected);

    /**
     * Paint the selected shape.
     *
     * @param node the node
     * @param g the graphic context
     */
    public void paintSelected(NodeView node, Graphics2D g) {
        paintInternal(node, g, true);
    }

    /**
     * Order matters: the shadow goes under the node, paintNode's changes to color, stroke and
     * paint are undone in finally even when it throws, and the frame and overlays are then drawn
     * with the caller's state.
     */
    private void paintInternal(NodeView node, Graphics2D g, boolean selected) {
        // Invisible nodes draw nothing at all, not even frame or overlays.
        if (!node.isVisible()) {
            return;
        }
        saveState(g);
        try {
            // Selected nodes are drawn without a shadow.
            if (!selected){
                paintShadow(node, g);
            }
            paintNode(node, g, selected);
        } finally {
            restoreState(g);
        }
        if (hasOutline(g, selected)) {
            paintFrame(node, g);
        }
        // Overlays are gated by hasShadow, not by a separate overlay flag.
        if (hasShadow(g, selected)) {
            paintOverlay(node, g);
        }
    }

    Paint chooseOutlinePaint(NodeView node, Graphics2D g) {
        boolean highlight = isHighlighted(node, g);
        // With gradients enabled this falls back to the plain primary color when the node has no
        // second fill color.
        if (isGradientEnabled(g)) {
            return createGradientPaint(node, highlight);
        } else {
            return getPrimaryColor(node, highlight);
        }
    }

    Paint chooseFillPaint(NodeView node, Graphics2D g) {
        boolean highlight = isHighlighted(node, g);
        if (isGradientEnabled(g)) {
            // Both branches end in getFillColor unless a subclass overrides getFillPaint.
            return getFillPaint(node, highlight);
        } else {
            return getFillColor(node, highlight);
        }
    }

    /** Sets the fill paint; false when there is none (see applyOutlinePaint). */
    protected boolean shouldFill(NodeView node, Graphics2D g) {
        return applyOutlinePaint(node, g);
    }

    /** Sets stroke and line paint; false when there is none (see applyPaint). */
    protected boolean shouldStroke(NodeView node, Graphics2D g) {
        return applyPaint(node, g);
    }

    /** The paint that fills the node, or null. */
    protected Paint getPaint(NodeView node, Graphics2D g) {
        return chooseOutlinePaint(node, g);
    }

    /** The colour of the node's outline, or null. */
    protected Color getOutlineColor(NodeView node, boolean highlight) {
        return getFillColor(node, highlight);
    }

    /** The outline colour of a fallback box, darkened when selected; null for no outline. */
    protected Color getBorderColor(NodeView node, boolean selected) {
        Color c = node.getLineColor();
        return c != null && selected ? darkenColor(c) : c;
    }

    static boolean isSelected(NodeView node, Graphics2D g) {
        return isHighlighted(node, g);
    }

    static boolean isGradientEnabled(Graphics2D g) {
        return RenderKeys.gradientsEnabled(g);
    }

    static boolean isHighlighted(NodeView node, Graphics2D g) {
        return NodeView.useHighlight(node, g);
    }

    static boolean hasShadow(Graphics2D g, boolean selected) {
        return NodeView.overlaysEnabled(g, selected);
    }

    static boolean hasOutline(Graphics2D g, boolean selected) {
        return NodeView.frameEnabled(g, selected);
    }

}
