package app.table.tree;

import app.geom.Margin;
import app.table.NodeRealizer;
import app.table.NodeView;

/**
 * Configured group node realizer: a NodeRealizer that can be closed (it then has its closed size
 * and remembers the open one), with border insets around its content and its own insets.
 */
public class GroupRealizer extends NodeRealizer implements NodeFolder {
    private boolean closed, autoResize;
    private double otherWidth = 80, otherHeight = 40;
    private Margin border = new Margin(15, 15, 15, 15), insets = new Margin(5, 5, 5, 5);

    public GroupRealizer() {
    }

    public GroupRealizer(NodeView original) {
        super(original);
        if (original instanceof GroupRealizer) {
            GroupRealizer o = (GroupRealizer) original;
            closed = o.closed;
            autoResize = o.autoResize;
            otherWidth = o.otherWidth;
            otherHeight = o.otherHeight;
            border = o.border;
            insets = o.insets;
        }
    }

    public NodeView createCopy(NodeView original) {
        return new GroupRealizer(original);
    }

    public boolean isAutoResize() {
        return autoResize;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isCollapsed() {
        return closed;
    }

    /** The closed size: the current size while closed, else the remembered one. */
    public double getClosedWidth() {
        return closed ? width : otherWidth;
    }

    public double getClosedHeight() {
        return closed ? height : otherHeight;
    }

    public Margin getBorderInsets() {
        return border;
    }

    public Margin getMinimalInsets() {
        return insets;
    }

    public Margin getInsets() {
        return insets;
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
