/*
 * Brings the visitor graph in line with the excluded source graph. It first drops the visitor's
 * nodes and edges that have no counterpart in the source, or that the builder's filter rejects. It
 * then copies in the source nodes and edges that have no counterpart in the visitor. Each pass
 * collects its elements into a list and then works through that list, so no graph is changed while
 * its own cursor is being walked. copyFor syncs the visitor and then returns a fresh ApplyChanges
 * bound to it, while clearLinks only syncs.
 */
package app.table;

import app.model.ViewContext;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.Visitor;

final class ApplyChanges extends SourceExcludingFilter {
    private final EdgeBuilder builder;

    ApplyChanges(EdgeBuilder builder, Visitor visitor) {
        super(visitor);
        this.builder = builder;
    }

    public EdgeFilter copyFor(Visitor visitor) {
        this.applyChanges(visitor);
        return new ApplyChanges(this.builder, visitor);
    }

    public void clearLinks(Visitor visitor) {
        this.applyChanges(visitor);
    }

    private void applyChanges(Visitor visitor) {
        boolean done = NodeView.controlFlag;
        // The filter is fetched only when excluded is the builder's source graph. Otherwise it
        // stays null, and every null check below treats each element as admitted.
        ElementFilter sourceNodeFilter = this.excluded == EdgeBuilder.sourceGraph(this.builder) ? EdgeBuilder.filterFor(this.builder, visitor) : null;
        NodeList staleNodes = new NodeList();
        NodeCursor iter = visitor.nodes();

        Node2 node;
        do {
            if (!iter.ok()) {
                // The cursor is swapped for one over the collected stale nodes, so the next loop
                // removes only those.
                iter = staleNodes.nodes();
                break;
            }

            node = EdgeBuilder.lookupNode(this.builder, visitor, iter.node(), this.excluded);
            if (done) {
                break;
            }

            if (node == null || sourceNodeFilter != null && !sourceNodeFilter.admits(node)) {
                staleNodes.add(iter.node());
            }

            iter.next();
        } while(!done);

        Node2 removedNode;
        // Stale visitor nodes are removed before the edges are scanned.
        while(iter.ok()) {
            removedNode = iter.node();
            visitor.removeNode(removedNode);
            iter.next();
            if (done) {
                break;
            }
        }

        EdgeList staleEdges = new EdgeList();
        EdgeCursor iter2 = visitor.edges();

        Edge edge;
        do {
            if (!iter2.ok()) {
                iter2 = staleEdges.edges();
                break;
            }

            edge = EdgeBuilder.lookupEdge(this.builder, visitor, iter2.edge(), this.excluded);
            if (done) {
                break;
            }

            // An edge is stale when it has no counterpart in the source or the filter rejects it.
            if (edge == null || sourceNodeFilter != null && !sourceNodeFilter.admitsEdge(edge)) {
                staleEdges.add(iter2.edge());
            }

            iter2.next();
        } while(!done);

        while(iter2.ok()) {
            edge = iter2.edge();
            visitor.removeEdge(edge);
            iter2.next();
            if (done) {
                break;
            }
        }

        // Here the direction is reversed: source nodes are looked up in the visitor, and those
        // without a counterpart there are the ones to copy.
        NodeList missingNodes = new NodeList();
        iter = this.excluded.nodes();

        while(iter.ok()) {
            removedNode = iter.node();
            // A node counts as missing only if the lookup finds nothing and the filter, when
            // present, includes it.
            if (EdgeBuilder.lookupNode(this.builder, this.excluded, removedNode, visitor) == null && (sourceNodeFilter == null || sourceNodeFilter.includes(iter.node()))) {
                missingNodes.add(iter.node());
            }

            iter.next();
            if (done) {
                break;
            }
        }

        EdgeList missingEdges = new EdgeList();
        EdgeCursor sourceEdges = this.excluded.edges();
        EdgeBuilder viewOwner;
        Visitor viewGraph;

        while (true) {
            if (sourceEdges.ok()) {
                viewOwner = this.builder;
                viewGraph = this.excluded;
                if (done) {
                    break;
                }

                edge = sourceEdges.edge();
                if (EdgeBuilder.lookupEdge(this.builder, this.excluded, edge, visitor) == null && (sourceNodeFilter == null || sourceNodeFilter.admits(sourceEdges.edge()))) {
                    missingEdges.add(sourceEdges.edge());
                }

                sourceEdges.next();
                if (!done) {
                    continue;
                }
            }

            // When the source edges run out, the view is taken for the visitor graph.
            viewOwner = this.builder;
            viewGraph = visitor;
            break;
        }

        ViewContext builderView = EdgeBuilder.viewFor(viewOwner, viewGraph);
        GraphCopier applier = new GraphCopier(this.builder, builderView, sourceNodeFilter);
        // One copyAll call adds all the missing nodes and edges together, with the source graph as
        // origin and the visitor as destination.
        applier.copyAll(this.excluded, missingNodes.nodes(), missingEdges.edges(), visitor, null, null);
    }
}
