package app.table;

import javax.swing.JComponent;

/**
 * Invisible container into which a cell-renderer component is put while it paints a node.
 */
class HostPanel extends JComponent {
    final NodeCellRendererPainter owner;

    HostPanel(NodeCellRendererPainter owner) {
        this.owner = owner;
        // With no layout manager, child components keep whatever bounds are set on them.
        setLayout(null);
        setFocusable(false);
    }
}
