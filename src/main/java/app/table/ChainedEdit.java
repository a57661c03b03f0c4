/*
 * Makes sure every node recorded in edits has a counterpart in the visitor graph. Counterparts
 * that sit in no graph are reinserted, and nodes with no counterpart, or one in another graph, are
 * copied over from the excluded graph in a single batch. When a target edit is given, as in
 * copyFor, a second pass looks up each node's counterpart again and records it on that edit. The
 * returned ChainedEdit then tracks the same nodes within the visitor. clearLinks passes null and
 * stops after the copy.
 */
package app.table;

import app.model.ViewContext;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.Visitor;

final class ChainedEdit extends EditAction {
    private final EdgeBuilder builder;

    ChainedEdit(EdgeBuilder builder, Visitor visitor) {
        super(visitor);
        this.builder = builder;
    }

    ChainedEdit(EdgeBuilder builder, Visitor visitor, Node2 edit) {
        super(visitor, edit);
        this.builder = builder;
    }

    public EdgeFilter copyFor(Visitor visitor) {
        ChainedEdit edit = new ChainedEdit(this.builder, visitor);
        this.applyLinks(visitor, edit);
        return edit;
    }

    public void clearLinks(Visitor visitor) {
        this.applyLinks(visitor, null);
    }

    private void applyLinks(Visitor visitor, ChainedEdit edit) {
        boolean done = NodeView.controlFlag;
        // Collects nodes whose counterpart is absent or sits in some other graph, so they can be
        // copied in one call.
        NodeList missing = new NodeList();
        NodeCursor iter = this.edits.nodes();
        Node2 node = null;
        Node2 linked = null;
        int phase;

        while (true) {
            if (iter.ok()) {
                node = iter.node();
                linked = EdgeBuilder.resolveNode(this.builder, this.excluded, node, visitor);
                if (done) {
                    phase = 1;
                    break;
                }

                check: {
                    if (linked != null) {
                        // A counterpart with no graph has been taken out of one. It is put back
                        // into the visitor, and the missing check is skipped for it.
                        if (linked.getGraph() == null) {
                            visitor.reinsertNode(linked);
                            if (!done) {
                                break check;
                            }
                        }

                        // A counterpart that lives in a different graph does not count, so the
                        // original node is queued for copying.
                        if (linked.getGraph() != visitor) {
                            missing.add(node);
                            if (done) {
                                missing.add(node);
                            }
                        }
                    } else {
                        missing.add(node);
                    }
                }

                iter.next();
                if (!done) {
                    continue;
                }
            }

            // The view, filter and copier are built only when something actually has to be copied.
            if (!missing.isEmpty()) {
                ViewContext builderView = EdgeBuilder.viewFor(this.builder, visitor);
                ElementFilter nodeFilter = EdgeBuilder.filterFor(this.builder, visitor);
                GraphCopier applier = new GraphCopier(this.builder, builderView, nodeFilter);
                applier.copyNodes(this.excluded, missing.nodes(), visitor, null);
            }

            if (edit == null) {
                return;
            }

            iter = this.edits.nodes();
            phase = 0;
            break;
        }

        // phase 0 looks up the next node, phase 1 records it on the chained edit
        while (true) {
            if (phase == 0) {
                if (iter.ok()) {
                    // This lookup runs only after the copy step, so it sees the visitor as it
                    // stands after any copies were added.
                    node = EdgeBuilder.lookupNode(this.builder, this.excluded, iter.node(), visitor);
                    linked = node;
                    phase = 1;
                    continue;
                }
                break;
            }

            // Nodes whose lookup still finds nothing are left off the chained edit.
            if (linked != null) {
                edit.addEdit(node);
            }

            iter.next();
            if (done) {
                break;
            }
            phase = 0;
        }
    }
}
