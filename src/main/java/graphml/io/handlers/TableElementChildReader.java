package graphml.io.handlers;

import app.graph.layout2.DropResolver;
import app.graph.layout2.TableElement;
import app.graph.layout2.TableGroup;
import graphml.io.input.ReadContext;
import org.w3c.dom.Node;

/** Reads the Row children of a Rows element as new rows appended to the container. */
class TableElementChildReader implements NodeCallback {
    private final TableNodeSerializer outer;
    private final TableElement container;
    private final ReadContext ctx;

    TableElementChildReader(TableNodeSerializer outer, TableElement container, ReadContext ctx) {
        this.outer = outer;
        this.container = container;
        this.ctx = ctx;
    }

    public boolean handle(Node child) {
        if ("Row".equals(child.getLocalName())) {
            // a table's getChildCount counts its columns; its rows are its layouts
            int rows = container instanceof TableGroup ? ((TableGroup) container).getLayoutCount() : container.getChildCount();
            // The current row count is passed as the new row's position, so each Row lands after
            // those read before it; a table with 2 layouts gets its row at index 2.
            outer.readRow(new DropResolver().createLayout(container, rows), child, ctx);
        }
        return true;
    }
}
