package app.graph.tree;

import app.geom.Insets;
import app.geom.Margin;
import app.table.EdgeLabel;
import app.table.NodeRealizer;
import app.table.NodeView;
import app.table.tree.BorderedRealizer;
import app.table.tree.ConsiderLabelsRealizer;
import app.table.tree.LabelAwareRealizer;
import app.table.tree.NodeFolder;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Map;

/**
 * Configurable group node realizer. Its configuration (by default GroupNodePainter with a
 * NodeLabelPainter as bounds part) paints it and enforces its minimum size, lazily: changes of
 * labels or open state mark the size dirty, and painting fits the frame. It can be closed (it then
 * has its closed size and remembers the open one); label 0 is the group label and label 1 the
 * folder label, which shows instead of it while closed. Border insets lie around its content area.
 * Canonical for the group realizer the code also names app.table.GroupNodeView,
 * app.table.tree.GroupNodeRealizer and app.table.tree.GroupRealizer.
 */
public class GroupRealizer extends NodeRealizer
        implements NodeFolder, BorderedRealizer, ConsiderLabelsRealizer, LabelAwareRealizer {
    static final String CONFIGURATION = "app.graph.tree.GroupRealizer";

    /**
     * sizeDirty starts true so that the first paint fits the frame.
     */
    private boolean closed, autoResize, considerLabels, sizeDirty = true;
    /**
     * Size of the state not shown: the closed size while open, the open size while closed.
     */
    private double otherWidth = 80, otherHeight = 40;
    /**
     * Defaults: a border of 15 and minimal insets of 5 on every side.
     */
    private Margin border = new Margin(15, 15, 15, 15), insets = new Margin(5, 5, 5, 5);

    public GroupRealizer() {
        setConfiguration(groupConfiguration());
    }

    /** Copies original; from an original that is no NodeRealizer it keeps the group configuration. */
    public GroupRealizer(NodeView original) {
        super(original);
        // A GroupRealizer original passes on its state and shares its Margin objects; any other
        // NodeRealizer leaves the configuration to the super constructor.
        if (original instanceof GroupRealizer) {
            GroupRealizer o = (GroupRealizer) original;
            closed = o.closed;
            autoResize = o.autoResize;
            considerLabels = o.considerLabels;
            otherWidth = o.otherWidth;
            otherHeight = o.otherHeight;
            border = o.border;
            insets = o.insets;
        } else if (!(original instanceof NodeRealizer)) {
            setConfiguration(groupConfiguration());
        }
    }

    /** Registers the group configuration on first use. */
    private static String groupConfiguration() {
        if (!getRegistry().getConfigurationNames().contains(CONFIGURATION)) {
            Map map = getRegistry().createMap();
            // The same NodeLabelPainter instance is registered under two keys.
            NodeLabelPainter labels = new NodeLabelPainter(true);
            map.put(a.f.hU.class, new GroupNodePainter());
            map.put(a.f.bm.class, labels);
            map.put(a.f.aY.class, labels);
            getRegistry().addConfiguration(CONFIGURATION, map);
        }
        return CONFIGURATION;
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

    public boolean isAutoResize() {
        return autoResize;
    }

    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    public boolean isConsiderLabels() {
        return considerLabels;
    }

    public void setConsiderLabels(boolean considerLabels) {
        this.considerLabels = considerLabels;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isCollapsed() {
        return closed;
    }

    /** The closed size: the current size while closed, else the remembered one. */
    public double getClosedWidth() {
        // Example: open at 200x100 with a remembered 80x40 gives 80; once closed, it gives the
        // current width.
        return closed ? width : otherWidth;
    }

    public double getClosedHeight() {
        return closed ? height : otherHeight;
    }

    public void setClosedSize(double w, double h) {
        if (closed) {
            // While closed, the closed size is the frame itself.
            setSize(w, h);
        } else {
            otherWidth = w;
            otherHeight = h;
        }
    }

    public Margin getBorderInsets() {
        return border;
    }

    public void setBorderInsets(Insets border) {
        // Values are read into a new Margin, so later changes to the passed Insets do not reach
        // the realizer.
        this.border = new Margin(border.top, border.left, border.bottom, border.right);
    }

    public Margin getMinimalInsets() {
        return insets;
    }

    public void setMinimalInsets(Insets insets) {
        this.insets = new Margin(insets.top, insets.left, insets.bottom, insets.right);
    }

    public Margin getInsets() {
        // This returns the minimal insets, not the border insets.
        return insets;
    }

    /**
     * The content area as the configuration's NodeLabelPainter measures it: the children (or the
     * inner box) grown by the label insets; null without such a part.
     */
    public ContentArea getContentArea() {
        // The bounds part is looked up on each call, so a changed configuration takes effect.
        Object bounds = getRegistry().lookup(getConfiguration(), a.f.bm.class);
        if (!(bounds instanceof NodeLabelPainter)) {
            return null;
        }
        final NodeLabelPainter painter = (NodeLabelPainter) bounds;
        // The view measures on every call and holds no snapshot.
        return new ContentArea() {
            public Rectangle2D getBounds() {
                return painter.getOuterBounds(GroupRealizer.this);
            }

            public Margin getInsets() {
                return painter.getLabelInsets(GroupRealizer.this);
            }
        };
    }

    public NodeFolder getFolder() {
        return this;
    }

    public boolean isOpen() {
        return !closed;
    }

    /** Swaps the current size with the remembered size of the other state. */
    public void setOpen(boolean open) {
        // Sizes swap only on a real change (open == closed means the state flips); e.g. open
        // 200x100 with a remembered 80x40 closes to 80x40 and remembers 200x100.
        if (open == closed) {
            double w = width, h = height;
            closed = !open;
            setSize(otherWidth, otherHeight);
            otherWidth = w;
            otherHeight = h;
            showStateLabel();
        }
        // Marked dirty even without a change, so the next paint refits the frame.
        sizeDirty = true;
    }

    /** Label i; missing labels up to it are added (label 1, the folder label, shows while closed). */
    public EdgeLabel getLabelAt(int i) {
        // Fills any gaps: asking for label 1 on a node without labels adds two.
        while (labelCount() <= i) {
            addLabel(createLabel());
            // Applied after each add so that the folder label is hidden while open as soon as it
            // exists.
            showStateLabel();
        }
        return getLabel(i);
    }

    /** With a folder label, the group label shows while open and the folder label while closed. */
    private void showStateLabel() {
        // With a single label, that label stays visible in both states.
        if (labelCount() > 1) {
            getLabel(0).setVisible(!closed);
            getLabel(1).setVisible(closed);
        }
    }

    public void addLabel(EdgeLabel label) {
        super.addLabel(label);
        sizeDirty = true;
    }

    public void labelChanged(EdgeLabel label) {
        super.labelChanged(label);
        sizeDirty = true;
    }

    /** Fits the frame through the configuration's LabelModel first when the size is dirty. */
    protected void paintNode(Graphics2D g, boolean sloppy) {
        Object bounds = getRegistry().lookup(getConfiguration(), a.f.bm.class);
        // Fitting is lazy: it runs only when the size is dirty and the bounds part is a
        // LabelModel, and it happens before painting.
        if (sizeDirty && bounds instanceof LabelModel) {
            ((LabelModel) bounds).ensureMinimumSize(this);
        }
        super.paintNode(g, sloppy);
    }
}
