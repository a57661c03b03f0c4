/*
 * Removes from the visitor graph the counterpart of each recorded edge edit that the builder's
 * filter includes. With no filter, every recorded edge is processed. copyFor also records each
 * removed edge on a new ModifyAction for the visitor and returns it, while clearLinks only
 * removes. Edges whose lookup finds no counterpart are skipped.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Visitor;

final class ModifyAction extends EdgeVisitor {
    private final EdgeBuilder builder;

    ModifyAction(EdgeBuilder builder, Visitor edges) {
        super(edges);
        this.builder = builder;
    }

    ModifyAction(EdgeBuilder builder, Visitor edges, Edge edit) {
        super(edges, edit);
        this.builder = builder;
    }

    public EdgeFilter copyFor(Visitor edges) {
        ModifyAction edit = new ModifyAction(this.builder, edges);
        this.apply(edges, edit);
        return edit;
    }

    public void clearLinks(Visitor edges) {
        this.apply(edges, null);
    }

    private void apply(Visitor visitor, ModifyAction edit) {
        boolean done = NodeView.controlFlag;
        ElementFilter nodeFilter = EdgeBuilder.filterFor(this.builder, visitor);
        EdgeCursor iter = this.edgeEdits.edges();

        do {
            if (!iter.ok()) {
                return;
            }

            if (nodeFilter == null || nodeFilter.includes(iter.edge())) {
                Edge resolved = EdgeBuilder.lookupEdge(this.builder, this.excluded, iter.edge(), visitor);
                if (resolved != null) {
                    // The resolved counterpart is removed from the visitor, not the recorded edge
                    // itself, and that counterpart is what gets recorded on the new edit.
                    visitor.removeEdge(resolved);
                    if (edit != null) {
                        edit.addEdgeEdit(resolved);
                    }
                }
            }

            iter.next();
        } while(!done);

    }
}
