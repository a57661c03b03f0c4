package app.graph.tree;

import app.table.EdgeLabel;
import app.table.NodeView;

import java.awt.Graphics2D;
import java.util.Map;

/**
 * Configurable group node realizer. Its configuration (by default GroupNodePainter with a
 * NodeLabelPainter as bounds part) paints it and enforces its minimum size, lazily: changes of
 * labels or open state mark the size dirty, and painting grows the frame.
 */
public class GroupRealizer extends app.table.tree.GroupRealizer {
    static final String CONFIGURATION = "app.graph.tree.GroupRealizer";

    private boolean sizeDirty = true;

    public GroupRealizer() {
        if (!getRegistry().getConfigurationNames().contains(CONFIGURATION)) {
            Map map = getRegistry().createMap();
            NodeLabelPainter labels = new NodeLabelPainter(true);
            map.put(a.f.hU.class, new GroupNodePainter());
            map.put(a.f.bm.class, labels);
            map.put(a.f.aY.class, labels);
            getRegistry().addConfiguration(CONFIGURATION, map);
        }
        setConfiguration(CONFIGURATION);
    }

    public GroupRealizer(NodeView original) {
        super(original);
    }

    public NodeView createCopy(NodeView original) {
        return new GroupRealizer(original);
    }

    public String getConfigurationName() {
        return getConfiguration();
    }

    public boolean isSizeDirty() {
        return sizeDirty;
    }

    public void setSizeDirty(boolean dirty) {
        sizeDirty = dirty;
    }

    public void addLabel(EdgeLabel label) {
        super.addLabel(label);
        sizeDirty = true;
    }

    public void labelChanged(EdgeLabel label) {
        super.labelChanged(label);
        sizeDirty = true;
    }

    public void setOpen(boolean open) {
        super.setOpen(open);
        sizeDirty = true;
    }

    /** Grows the frame to the configuration's minimum first when the size is dirty. */
    protected void paintNode(Graphics2D g, boolean sloppy) {
        Object bounds = getRegistry().lookup(getConfiguration(), a.f.bm.class);
        if (sizeDirty && bounds instanceof LabelModel) {
            ((LabelModel) bounds).ensureMinimumSize(this);
        }
        super.paintNode(g, sloppy);
    }
}
