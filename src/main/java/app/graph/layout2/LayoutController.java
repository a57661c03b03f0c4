package app.graph.layout2;

/**
 * Switches NodeLayouts on and off for the layers (CollapsedGroupAdapter) it hands out.
 */
class LayoutController {

    void setNodeEnabled(NodeLayout node, boolean enabled) {
        node.setVisible(enabled);
        // Only Row NodeLayouts pass the cast; the owning table node is then refitted and
        // repainted.
        LayoutNode.markDirty(((Row) node).getPeer());
    }
}
