package app.graph.layout2;

import app.geom.Insets;
import app.reflect.Node2;
import app.table.Canvas;
import app.table.Graph;
import app.table.NodeView;
import app.table.Tolerance;

/**
 * Table editing support for drag and drop and for the layouter: hit tests, realizer lookup and
 * creation and sizing of new TableRows.
 */
public class DropResolver {

    public DropResolver() {
    }

    /** What lies at world point (x, y) of the canvas' graph. */
    public static Tolerance pick(Canvas canvas, double x, double y) {
        // A new Tolerance is built on every call from the canvas's current graph; nothing is
        // cached between picks.
        return new Tolerance(canvas.getGraph(), x, y);
    }

    public static NodeView viewOf(Graph graph, Node2 node) {
        return graph.getRealizer(node);
    }

    public static NodeView resolve(Graph graph, Node2 node) {
        return graph.getRealizer(node);
    }

    /** The container of view at the index path of old (null when view has no such container). */
    public static LayoutItem findInsertion(LayoutItem old, LayoutNode view) {
        // A null or non-TableRow old ends the recursion at view's group, so the index path is
        // replayed from the top of view's table.
        if (!(old instanceof TableRow)) {
            return view.getGroup();
        }
        TableRow row = (TableRow) old;
        LayoutItem parent = findInsertion(row.getParent(), view);
        // Null when any level of the path has no child at that index in view, e.g. index 3 under a
        // parent with only 2 children.
        return parent == null || row.getIndex() >= parent.getChildCount() ? null : parent.getChildAt(row.getIndex());
    }

    /** A new TableRow with the table's defaults, inserted into parent at index. */
    public TableRow createRow(LayoutItem parent, int index) {
        // parent must be a Table or a Column; any other LayoutItem makes the cast throw
        // ClassCastException.
        LayoutNode node = parent instanceof Table ? ((Table) parent).getNode() : ((Column) parent).getPeer();
        Insets i = node.getDefaultColumnInsets();
        return Column.insert(parent, index, new Column(parent, node.getDefaultColumnWidth(),
                node.getDefaultMinimumColumnWidth(), new Margins(i.top, i.left, i.bottom, i.right)));
    }

    /** A new NodeLayout with the table's defaults, inserted into parent at index. */
    public NodeLayout createLayout(TableElement parent, int index) {
        LayoutNode node = parent instanceof Table ? ((Table) parent).getNode() : ((Row) parent).getPeer();
        Insets i = node.getDefaultRowInsets();
        return Row.insert(parent, index, new Row(parent, node.getDefaultRowHeight(),
                node.getDefaultMinimumRowHeight(), new Margins(i.top, i.left, i.bottom, i.right)));
    }

    /** Sets the width of row; with resizeNode off the table node keeps its width. */
    public void placeRow(TableRow row, double width, boolean resizeNode) {
        LayoutNode node = ((Column) row).getPeer();
        // Width before the change, so a shrink of the node caused by setWidth can be undone below.
        double w = node == null ? 0 : node.getWidth();
        row.setWidth(width);
        // Only a shrink is undone; if the node grows, it keeps the larger width even with
        // resizeNode off.
        if (node != null && !resizeNode && node.getWidth() < w) {
            node.setSize(w, node.getHeight());
        }
    }
}
