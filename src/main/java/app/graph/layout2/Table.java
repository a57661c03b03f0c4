/*
 * Holds the two lane lists of a LayoutNode's table, its insets, and two maps from graph nodes to
 * their TableRow and NodeLayout. Lanes read the content area from here to place themselves, and
 * changes to the insets refit the node through LayoutNode.markDirty. getRows, getChildren and the
 * TableRow accessors work on columns, while getColumns, getRowList, getNodeLayouts and the layout
 * accessors work on rows.
 */
package app.graph.layout2;

import app.reflect.Node2;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of a LayoutNode: top-level TableRows (laid out left to right) and NodeLayouts (top to
 * bottom) inside the table insets, and the graph nodes assigned to them.
 */
final class Table implements TableGroup {
    private final LayoutNode node;
    /**
     * Top-level TableRows; rows holds the top-level NodeLayouts.
     */
    final List columns = new ArrayList();
    final List rows = new ArrayList();
    /**
     * Per graph node: rowOf gives its TableRow and itemOf its NodeLayout.
     */
    private final Map rowOf = new HashMap(), itemOf = new HashMap();
    private Margins insets = new Margins();

    Table(LayoutNode node) {
        this.node = node;
    }

    /** A deep copy of other's lanes for node. */
    Table(LayoutNode node, Table other) {
        this(node);
        // other's Margins object is taken as it is, not copied. When this runs from LayoutNode's
        // init, the node's table is still null, so markDirty does nothing here.
        setInsets(other.insets);
        for (Object c : other.columns) {
            columns.add(new Column((Column) c, this));
        }
        for (Object r : other.rows) {
            rows.add(new Row((Row) r, this));
        }
    }

    /**
     * Total size of the lanes; for example, lanes of 40 and 60 give 100. LayoutNode.fit adds the
     * insets to this for the node's width or height.
     */
    static double sum(List lanes) {
        double s = 0;
        for (Object o : lanes) {
            s += ((SizedNode) o).getSize();
        }
        return s;
    }

    /** Content area of the table: the node's frame less the table insets. */
    Rectangle2D content() {
        // Example: a node at x 0 with width 200 and left and right insets of 10 gives content from
        // x 10 with width 180.
        return new Rectangle2D.Double(node.getX() + insets.left, node.getY() + insets.top,
                node.getWidth() - insets.left - insets.right, node.getHeight() - insets.top - insets.bottom);
    }

    public LayoutNode getNode() {
        return node;
    }

    public NodeLayout getNodeAt(double x, double y) {
        return (NodeLayout) hit(rows, x, y);
    }

    public TableRow getRowAt(double x, double y) {
        return (TableRow) hit(columns, x, y);
    }

    /** The deepest lane of the trees in lanes that contains (x, y), or null. */
    static SizedNode hit(List lanes, double x, double y) {
        // At each level only the first lane containing the point is followed, so overlapping lanes
        // resolve to the earlier one. The search goes down into that lane's children and falls
        // back to the lane itself.
        for (Object o : lanes) {
            SizedNode s = (SizedNode) o;
            if (s.getBounds().contains(x, y)) {
                SizedNode child = hit(s.children, x, y);
                return child != null ? child : s;
            }
        }
        return null;
    }

    public NodeLayout getItemOf(Node2 n) {
        return (NodeLayout) itemOf.get(n);
    }

    public void setItemOf(Node2 n, NodeLayout item) {
        put(itemOf, n, item);
    }

    public Collection getItems() {
        return Collections.unmodifiableCollection(itemOf.keySet());
    }

    public TableRow getRowOf(Node2 n) {
        return (TableRow) rowOf.get(n);
    }

    public void setRowOf(Node2 n, TableRow row) {
        put(rowOf, n, row);
    }

    private static void put(Map map, Object key, Object value) {
        // A null value removes the entry, so getItems lists only nodes that have an item.
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    public List getRows() {
        return Collections.unmodifiableList(columns);
    }

    public void setInsets(Margins insets) {
        // Null reads as zero insets; markDirty then refits and repaints the node for the new
        // content area.
        this.insets = insets == null ? new Margins() : insets;
        LayoutNode.markDirty(node);
    }

    public Margins getInsets() {
        return insets;
    }

    public List getColumns() {
        return Collections.unmodifiableList(rows);
    }

    public List getRowList() {
        return getColumns();
    }

    public Collection getNodeLayouts() {
        return getColumns();
    }

    public NodeLayout getLayoutAt(int index) {
        return (NodeLayout) rows.get(index);
    }

    public int getLayoutCount() {
        return rows.size();
    }

    public TableRow getFirstChild() {
        // Null on an empty table, where get(0) would throw.
        return columns.isEmpty() ? null : (TableRow) columns.get(0);
    }

    public TableRow getChildAt(int i) {
        return (TableRow) columns.get(i);
    }

    public TableRow getColumnAt(int i) {
        return getChildAt(i);
    }

    public int getChildCount() {
        return columns.size();
    }

    public List getChildren() {
        return getRows();
    }
}
