package app.graph.tree;

import app.table.NodeView;

/** Sizing part of a group node's configuration, label-aware (NodeLabelPainter). */
public interface LabelModel {
    /**
     * Works on the view of a group node, not on the node itself.
     */
    void ensureMinimumSize(NodeView group);
}
