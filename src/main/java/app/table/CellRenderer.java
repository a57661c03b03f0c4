package app.table;

import java.awt.Component;

/** Supplies the Swing component that renders one node (see NodeCellRendererPainter). */
public interface CellRenderer extends app.reflect.NodeRenderer {
    /**
     * Called for each node with its value and selection state; returns the component painted for
     * it.
     */
    Component getNodeCellRendererComponent(Canvas view, NodeView node, Object value, boolean selected);
}
