package app.table;

import java.awt.Graphics2D;

/** Painter part of a node realizer configuration (key a.f.hU): paints the node, fully or selected. */
public interface ShapeConfig extends a.f.hU {
    void paint(NodeView node, Graphics2D g);

    /**
     * Painting for the selected state; paint covers the full one.
     */
    void paintSelected(NodeView node, Graphics2D g);
}
