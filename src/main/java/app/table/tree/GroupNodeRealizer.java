package app.table.tree;

import app.geom.Insets;
import app.table.NodeView;
import app.table.ShapeRealizer;

import java.awt.geom.Rectangle2D;

/**
 * Shape-based group node realizer: border insets, the "consider labels" switch and an open/closed
 * state (closing shrinks it to its closed size and opening restores the open size). Canonical for
 * BorderedRealizer, ConsiderLabelsRealizer and LabelAwareRealizer, which it implements.
 */
public class GroupNodeRealizer extends ShapeRealizer
        implements BorderedRealizer, ConsiderLabelsRealizer, LabelAwareRealizer, NodeFolder {
    private Insets border = new Insets(15, 15, 15, 15);
    private boolean considerLabels, closed;
    private double otherWidth = 80, otherHeight = 40;

    public GroupNodeRealizer() {
    }

    public GroupNodeRealizer(NodeView original) {
        super(original);
        if (original instanceof GroupNodeRealizer) {
            GroupNodeRealizer o = (GroupNodeRealizer) original;
            border = o.border;
            considerLabels = o.considerLabels;
            closed = o.closed;
            otherWidth = o.otherWidth;
            otherHeight = o.otherHeight;
        }
    }

    public NodeView createCopy(NodeView original) {
        return new GroupNodeRealizer(original);
    }

    public Insets getBorderInsets() {
        return border;
    }

    public void setBorderInsets(Insets border) {
        this.border = border != null ? border : new Insets(0, 0, 0, 0);
    }

    public boolean isConsiderLabels() {
        return considerLabels;
    }

    public void setConsiderLabels(boolean considerLabels) {
        this.considerLabels = considerLabels;
    }

    /** Open groups also take in their labels when considerLabels is on. */
    public void calcBounds(Rectangle2D r) {
        super.calcBounds(r);
        if (considerLabels && !closed) {
            includeLabelBounds(r);
        }
    }

    public NodeFolder getFolder() {
        return this;
    }

    public boolean isOpen() {
        return !closed;
    }

    /** Swaps the current size with the remembered size of the other state. */
    public void setOpen(boolean open) {
        if (open == closed) {
            double w = width, h = height;
            closed = !open;
            setSize(otherWidth, otherHeight);
            otherWidth = w;
            otherHeight = h;
        }
    }
}
