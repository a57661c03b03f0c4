package app.graph.layout2;

import app.table.NodePainter;
import app.table.NodeRealizer;
import app.table.NodeView;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Painter of table nodes: the table outline, then its TableRows and NodeLayouts, each through a
 * PainterContext wrapper that carries the element (user data) and the table node (CONTEXT).
 */
final class TableUtil extends NodePainter {
    /**
     * Key of the property that holds the table node on every context wrapper.
     */
    static final String CONTEXT = "y.view.tabular.TableNodePainter.CONTEXT";

    private final AbstractRowPainter table = new TablePainter(), column = new ColumnPainter(), row = new RowPainter();

    /** The table, then the lanes: all fills first, so no lane covers another's outline. */
    protected void paintNode(NodeView node, Graphics2D g, boolean sloppy) {
        PainterContext context = wrap(node, null, node.getBounds());
        // Pass 0 paints fills and pass 1 outlines; within a pass columns come before rows, so row
        // fills cover column fills.
        for (int pass = 0; pass < 2; pass++) {
            table.paintStyled(context, g, sloppy, pass == 1);
            if (node instanceof LayoutNode) {
                TableGroup group = ((LayoutNode) node).getGroup();
                // getRows yields the TableRows, painted by the column painter; getColumns yields
                // the NodeLayouts, painted by the row painter.
                paintLanes(column, node, group.getRows(), g, sloppy, pass == 1);
                paintLanes(row, node, group.getColumns(), g, sloppy, pass == 1);
            }
        }
    }

    private void paintLanes(AbstractRowPainter p, NodeView node, List lanes, Graphics2D g, boolean sloppy,
                            boolean outline) {
        for (Object o : lanes) {
            SizedNode lane = (SizedNode) o;
            p.paintStyled(wrap(node, lane, lane.getBounds()), g, sloppy, outline);
            // Each lane paints before its children, depth first, so nested lanes lie over their
            // parent.
            paintLanes(p, node, lane.children, g, sloppy, outline);
        }
    }

    private PainterContext wrap(NodeView node, Object element, Rectangle2D r) {
        PainterContext c = new PainterContext(this, node);
        c.setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        // Every context takes the table node's selection state, not the lane's own.
        c.setSelected(node.isSelected());
        c.setProperty(CONTEXT, node);
        c.setUserData(element);
        return c;
    }

    static Rectangle2D getBounds(NodeView element) {
        return element.getBounds();
    }

    static TableRow getRow(NodeView element) {
        // Holds only for contexts that wrap built for a TableRow; the table's own context yields
        // null.
        return (TableRow) ((NodeRealizer) element).getUserData();
    }

    static NodeLayout getLayout(NodeView element) {
        return (NodeLayout) ((NodeRealizer) element).getUserData();
    }

    static NodeView getTableNode(NodeView element) {
        return (NodeView) ((NodeRealizer) element).getContext();
    }

    /**
     * The table node's style property key, else SelectedNodeStyle for the table keys and
     * AreaStyler for the column and row keys (selected or thick for the SELECTION keys).
     */
    static NodeStyle resolveStyle(NodeView element, String key) {
        NodeView node = getTableNode(element);
        // A NodeStyle set as a property on the table node wins over the defaults.
        Object style = node instanceof NodeRealizer ? ((NodeRealizer) node).getProperty(key) : null;
        if (style instanceof NodeStyle) {
            return (NodeStyle) style;
        }
        // Substrings of the key pick the default: a key containing SELECTION gets the selected
        // variant.
        boolean selected = key.indexOf("SELECTION") >= 0;
        return key.indexOf("TABLE_") >= 0 ? new SelectedNodeStyle(selected) : new AreaStyler(selected);
    }
}
