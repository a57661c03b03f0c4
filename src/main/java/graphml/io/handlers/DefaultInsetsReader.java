/*
 * Handles each child of a Table element during TableNodeSerializer's read: default column and row
 * insets go into a caller-owned array, while group insets, Columns and Rows are applied to the
 * table group at once.
 */
package graphml.io.handlers;

import app.geom.Insets;
import app.graph.layout2.LayoutNode;
import app.graph.layout2.Margins;
import graphml.io.input.ReadContext;
import org.w3c.dom.Node;

/** Reads the children of a Table element: default insets (into the array), group insets, Columns and Rows. */
class DefaultInsetsReader implements NodeCallback {
    private final TableNodeSerializer outer;
    /**
     * Shared with the caller: slot 0 receives DefaultColumnInsets, slot 1 DefaultRowInsets; a slot
     * keeps what the caller put there when its element is absent, and a repeated element
     * overwrites it.
     */
    private final Insets[] insets;
    private final LayoutNode table;
    private final ReadContext ctx;

    DefaultInsetsReader(TableNodeSerializer outer, Insets[] insets, LayoutNode table, ReadContext ctx) {
        this.outer = outer;
        this.insets = insets;
        this.table = table;
        this.ctx = ctx;
    }

    public boolean handle(Node child) {
        String n = child.getLocalName();
        if ("DefaultColumnInsets".equals(n)) {
            insets[0] = TableNodeSerializer.parseInsets(child);
        } else if ("DefaultRowInsets".equals(n)) {
            insets[1] = TableNodeSerializer.parseInsets(child);
        } else if ("Insets".equals(n)) {
            table.getTableGroup().setInsets(margins(TableNodeSerializer.parseInsets(child)));
        } else if ("Columns".equals(n)) {
            TableNodeSerializer.dispatchColumns(outer, table.getTableGroup(), child, ctx);
        } else if ("Rows".equals(n)) {
            TableNodeSerializer.dispatchRows(outer, table.getTableGroup(), child, ctx);
        }
        return true;
    }

    /**
     * Reorders Insets fields into the Margins constructor's top, left, bottom, right argument
     * order.
     */
    static Margins margins(Insets i) {
        return new Margins(i.top, i.left, i.bottom, i.right);
    }
}
