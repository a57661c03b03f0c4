/*
 * Callback for the children of a Columns element: each Column child becomes a new child of the
 * container and is filled by the outer serializer's readColumn.
 */
package graphml.io.handlers;

import app.graph.layout2.DropResolver;
import app.graph.layout2.LayoutItem;
import graphml.io.input.ReadContext;
import org.w3c.dom.Node;

/** Reads the Column children of a Columns element as new columns appended to the container. */
class LayoutItemReader implements NodeCallback {
    private final TableNodeSerializer outer;
    private final LayoutItem container;
    private final ReadContext ctx;

    LayoutItemReader(TableNodeSerializer outer, LayoutItem container, ReadContext ctx) {
        this.outer = outer;
        this.container = container;
        this.ctx = ctx;
    }

    public boolean handle(Node child) {
        if ("Column".equals(child.getLocalName())) {
            // The index getChildCount() places the new child after the existing ones, in document
            // order.
            outer.readColumn(new DropResolver().createRow(container, container.getChildCount()), child, ctx);
        }
        // Always true, so other children are skipped without ending the visit.
        return true;
    }
}
