package app.graph.tree;

import app.geom.Margin;
import app.table.NodeView;

import java.awt.geom.Rectangle2D;

/** Bounds and insets of a group node's configuration, label-aware (NodeLabelPainter). */
public interface LabelModel {
    void ensureMinimumSize(NodeView group);

    Rectangle2D getLabelBounds(NodeView group);

    Rectangle2D getOuterBounds(NodeView group);

    Margin getLabelPadding(NodeView group);

    Margin getLabelInsets(NodeView group);
}
