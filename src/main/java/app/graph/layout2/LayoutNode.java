package app.graph.layout2;

import app.geom.Insets;
import app.geom.Margin;
import app.geom.Size;
import app.table.NodeRealizer;
import app.table.NodeView;

import java.awt.geom.Rectangle2D;
import java.util.Map;

/**
 * Table (swimlane) node realizer: its content is a TableGroup of nested TableRows and NodeLayouts.
 * Resizing the node resizes its lanes; lane changes resize the node while auto-resize is on.
 */
public class LayoutNode extends NodeRealizer {
    /** Flags the table code branches on; they stay false. */
    public static boolean flag, checked, guard, stopRequested;

    /**
     * Registry configuration name; init registers it once and every LayoutNode then shares it.
     */
    static final String CONFIGURATION = "app.graph.layout2.LayoutNode";

    private Table table;
    private boolean autoResize = true, adjusting;
    private double columnWidth = 100, minColumnWidth = 10, rowHeight = 100, minRowHeight = 10;
    private Insets columnInsets, rowInsets;

    public LayoutNode() {
        init(null);
    }

    /** Copies another realizer; a LayoutNode original passes on its table and defaults. */
    public LayoutNode(NodeView original) {
        super(original);
        init(original instanceof LayoutNode ? (LayoutNode) original : null);
    }

    private void init(LayoutNode o) {
        // The parts are registered only when the name is still unknown, so later nodes reuse the
        // same painter, updater and layout objects.
        if (!getRegistry().getConfigurationNames().contains(CONFIGURATION)) {
            Map map = getRegistry().createMap();
            map.put(a.f.hU.class, new TableUtil());
            map.put(a.f.ey.class, new BoundsUpdater());
            map.put(a.f.bm.class, new TableLayout());
            getRegistry().addConfiguration(CONFIGURATION, map);
        }
        setConfiguration(CONFIGURATION);
        // Lanes are copied deeply for the new table, while node assignments are not copied and the
        // insets object is shared.
        table = o == null ? new Table(this) : new Table(this, o.table);
        if (o != null) {
            autoResize = o.autoResize;
            columnWidth = o.columnWidth;
            minColumnWidth = o.minColumnWidth;
            rowHeight = o.rowHeight;
            minRowHeight = o.minRowHeight;
            // The Insets objects are shared with o, not copied.
            columnInsets = o.columnInsets;
            rowInsets = o.rowInsets;
        }
    }

    public NodeView createCopy(NodeView original) {
        return new LayoutNode(original);
    }

    public TableGroup getGroup() {
        return table;
    }

    public TableGroup getTableGroup() {
        return table;
    }

    /** The node's table, or null when it has none. */
    static TableGroup getTable(LayoutNode node) {
        return node.table;
    }

    static double minWidthOf(LayoutNode node) {
        return new TableLayout().getMinimumSize(node).width;
    }

    static double minHeightOf(LayoutNode node) {
        return new TableLayout().getMinimumSize(node).height;
    }

    /** The table's insets across its TableRows (left and right) into out.top and out.bottom. */
    static void collectTopBottom(TableGroup group, Margins out) {
        out.top = group.getInsets().left;
        out.bottom = group.getInsets().right;
    }

    /** The table's insets across its NodeLayouts (top and bottom) into out.left and out.right. */
    static void collectLeftRight(TableGroup group, Margins out) {
        out.left = group.getInsets().top;
        out.right = group.getInsets().bottom;
    }

    /** A lane of peer changed its size: fit the node to its lanes and repaint it. */
    static void markDirty(LayoutNode peer) {
        // adjusting blocks re-entry: while setFrame or fit is resizing the node, lane changes must
        // not start another fit.
        if (peer != null && peer.table != null && !peer.adjusting) {
            peer.fit();
            peer.repaint();
        }
    }

    static Margin defaultMargin() {
        return new Margins();
    }

    /** Lanes absorb the change of size; the node then takes the size its lanes need. */
    public void setFrame(double x, double y, double w, double h) {
        // On an axis without lanes the new extent is recorded as the old one, so that axis shows
        // no change; e.g. with no columns and w 200, the old width is 200.
        Rectangle2D old = new Rectangle2D.Double(this.x, this.y,
                table == null || table.columns.isEmpty() ? w : width, table == null || table.rows.isEmpty() ? h : height);
        super.setFrame(x, y, w, h);
        if (table != null && autoResize && !adjusting) {
            // adjustToBounds takes the node at its new frame and the old bounds; an axis without
            // lanes has no change to hand out
            adjusting = true;
            try {
                TableLayout.adjustToBounds(this, old);
            } finally {
                adjusting = false;
            }
            // After the lanes have absorbed the change, the node is snapped to their sums, which
            // can differ from the requested frame.
            fit();
        }
    }

    private void fit() {
        if (!autoResize) {
            return;
        }
        Margins in = table.getInsets();
        double w = width, h = height;
        if (!table.columns.isEmpty()) {
            // Example: insets left 5 and right 5 with columns of 100 and 60 give width 170.
            w = in.left + in.right + Table.sum(table.columns);
        }
        if (!table.rows.isEmpty()) {
            h = in.top + in.bottom + Table.sum(table.rows);
        }
        // The node never goes below the TableLayout minimum, even when the lanes add up to less.
        Size min = new TableLayout().getMinimumSize(this);
        // super.setFrame bypasses this class's setFrame, and adjusting keeps markDirty from
        // calling fit again meanwhile.
        adjusting = true;
        super.setFrame(x, y, Math.max(w, min.width), Math.max(h, min.height));
        adjusting = false;
    }

    public boolean isEnabled() {
        return autoResize;
    }

    public void setEnabled(boolean enabled) {
        setAutoResizeTable(enabled);
    }

    public boolean isAutoResizeTable() {
        return autoResize;
    }

    public void setAutoResizeTable(boolean autoResize) {
        this.autoResize = autoResize;
        // Switching on refits the node at once; switching off leaves its current size.
        if (autoResize && table != null) {
            fit();
        }
    }

    public double getAutoWidth() {
        return columnWidth;
    }

    public Margins getPreviewInsets() {
        Insets i = getDefaultColumnInsets();
        return new Margins(i.top, i.left, i.bottom, i.right);
    }

    /** x offset from the node's left edge to its first top-level TableRow. */
    public double getPadding() {
        // Same value as getLeftInset.
        return table.getInsets().left;
    }

    public double getLeftInset() {
        return table.getInsets().left;
    }

    public double getRightInset() {
        return table.getInsets().right;
    }

    public double getTopInset() {
        return table.getInsets().top;
    }

    public double getBottomInset() {
        return table.getInsets().bottom;
    }

    public double getDefaultMinimumColumnWidth() {
        return minColumnWidth;
    }

    public void setDefaultMinimumColumnWidth(double w) {
        minColumnWidth = w;
    }

    public double getDefaultColumnWidth() {
        return columnWidth;
    }

    public void setDefaultColumnWidth(double w) {
        columnWidth = w;
    }

    public double getDefaultMinimumRowHeight() {
        return minRowHeight;
    }

    public void setDefaultMinimumRowHeight(double h) {
        minRowHeight = h;
    }

    public double getDefaultRowHeight() {
        return rowHeight;
    }

    public void setDefaultRowHeight(double h) {
        rowHeight = h;
    }

    /** Never null: unset insets read as zero. */
    public Insets getDefaultColumnInsets() {
        return columnInsets != null ? columnInsets : new Insets(0, 0, 0, 0);
    }

    public void setDefaultColumnInsets(Insets insets) {
        columnInsets = insets;
    }

    public Insets getDefaultRowInsets() {
        // Never null: unset insets read as zero, as for the column insets.
        return rowInsets != null ? rowInsets : new Insets(0, 0, 0, 0);
    }

    public void setDefaultRowInsets(Insets insets) {
        rowInsets = insets;
    }
}
