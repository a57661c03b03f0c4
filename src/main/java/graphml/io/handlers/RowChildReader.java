/*
 * Callback for the element children of one Row: Insets set the row's margin, and a nested Rows
 * element goes back to the outer serializer's row dispatch with this row as the parent.
 */
package graphml.io.handlers;

import app.graph.layout2.NodeLayout;
import graphml.io.input.ReadContext;
import org.w3c.dom.Node;

/** Reads the children of one Row element: its insets and nested Rows. */
class RowChildReader implements NodeCallback {
    private final TableNodeSerializer outer;
    private final NodeLayout row;
    private final ReadContext ctx;

    RowChildReader(TableNodeSerializer outer, NodeLayout row, ReadContext ctx) {
        this.outer = outer;
        this.row = row;
        this.ctx = ctx;
    }

    public boolean handle(Node child) {
        if ("Insets".equals(child.getLocalName())) {
            row.setMargin(DefaultInsetsReader.margins(TableNodeSerializer.parseInsets(child)));
        } else if ("Rows".equals(child.getLocalName())) {
            TableNodeSerializer.dispatchRows(outer, row, child, ctx);
        }
        // Always true, so unknown children are ignored and the visit continues.
        return true;
    }
}
