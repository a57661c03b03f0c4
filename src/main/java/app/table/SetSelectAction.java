/*
 * Copies every node recorded in edits from the excluded graph into the visitor, using a
 * GraphCopier built with the builder's view and filter for that visitor. copyFor hands the new
 * action's edits list to copyNodes as the last argument and returns that action, while clearLinks
 * passes null.
 */
package app.table;

import app.model.ViewContext;
import app.reflect.Node2;
import app.reflect.Visitor;

final class SetSelectAction extends EditAction {
    private final EdgeBuilder builder;

    SetSelectAction(EdgeBuilder builder, Visitor visitor) {
        super(visitor);
        this.builder = builder;
    }

    SetSelectAction(EdgeBuilder builder, Visitor visitor, Node2 edit) {
        super(visitor, edit);
        this.builder = builder;
    }

    public EdgeFilter copyFor(Visitor visitor) {
        SetSelectAction edit = new SetSelectAction(this.builder, visitor);
        this.apply(visitor, edit);
        return edit;
    }

    public void clearLinks(Visitor visitor) {
        this.apply(visitor, null);
    }

    private void apply(Visitor visitor, SetSelectAction edit) {
        ViewContext builderView = EdgeBuilder.viewFor(this.builder, visitor);
        ElementFilter nodeViewFilter = EdgeBuilder.filterFor(this.builder, visitor);
        GraphCopier applier = new GraphCopier(this.builder, builderView, nodeViewFilter);
        applier.copyNodes(this.excluded, this.edits.nodes(), visitor, edit != null ? edit.edits : null);
    }
}
