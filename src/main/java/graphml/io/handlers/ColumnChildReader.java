/*
 * Handles each child of one Column element for TableNodeSerializer: an Insets child becomes the
 * column's margin, and a Columns child is read recursively with this column as parent, so column
 * nesting follows the XML nesting.
 */
package graphml.io.handlers;

import app.graph.layout2.TableRow;
import graphml.io.input.ReadContext;
import org.w3c.dom.Node;

/** Reads the children of one Column element: its insets and nested Columns. */
class ColumnChildReader implements NodeCallback {
    private final TableNodeSerializer outer;
    private final TableRow column;
    private final ReadContext ctx;

    ColumnChildReader(TableNodeSerializer outer, TableRow column, ReadContext ctx) {
        this.outer = outer;
        this.column = column;
        this.ctx = ctx;
    }

    public boolean handle(Node child) {
        if ("Insets".equals(child.getLocalName())) {
            column.setMargin(DefaultInsetsReader.margins(TableNodeSerializer.parseInsets(child)));
        } else if ("Columns".equals(child.getLocalName())) {
            TableNodeSerializer.dispatchColumns(outer, column, child, ctx);
        }
        // true for every child, including ignored ones.
        return true;
    }
}
