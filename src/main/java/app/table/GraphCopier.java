package app.table;

import a.copy.CopyFactory;
import app.model.ViewContext;
import app.reflect.ArrayCursor;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.NodeList2;
import app.reflect.Visitor;

/**
 * Copies nodes and edges of one graph of an EdgeBuilder into another, skipping what the filter
 * rejects, and links each copy to its original in the builder. LinkCopier extends it.
 */
class GraphCopier {
    private final EdgeBuilder builder;
    private final ElementFilter filter;

    GraphCopier(EdgeBuilder builder, ViewContext view, ElementFilter filter) {
        this.builder = builder;
        this.filter = filter;
    }

    /**
     * An edge is copied when both its ends have live counterparts in to, copied or not; created
     * elements are added to the edit lists given.
     */
    void copyAll(Visitor from, NodeCursor nodes, EdgeCursor edges, Visitor to, NodeList nodeEdits, NodeList2 edgeEdits) {
        // Without a mapping factory on the source, the copies are plain new nodes and edges.
        CopyFactory f = from instanceof PaintContext ? ((PaintContext) from).getMapping() : null;
        if (f != null) {
            // Set up before any element is created, with the source and target graphs.
            f.setup(from, to);
        }
        for (; nodes.ok(); nodes.next()) {
            Node2 n = nodes.node();
            // The filter judges the element the builder records as the original of n, not n
            // itself.
            if (filter == null || filter.admits((Node2) builder.original(from, n))) {
                Node2 copy = f != null ? f.createNode(to, n) : to.createNode();
                builder.link(from, n, to, copy);
                if (nodeEdits != null) {
                    nodeEdits.add(copy);
                }
            }
        }
        // Edges are handled after all nodes so their ends can be looked up among the copies.
        for (; edges.ok(); edges.next()) {
            Edge e = edges.edge();
            Node2 s = EdgeBuilder.lookupNode(builder, from, e.source(), to);
            Node2 t = EdgeBuilder.lookupNode(builder, from, e.target(), to);
            // An edge is dropped when either end has no counterpart in to, for example because the
            // filter rejected that node.
            if (s != null && t != null && (filter == null || filter.admits((Edge) builder.original(from, e)))) {
                Edge copy = f != null ? f.createEdge(to, s, t, e) : to.createEdge(s, t);
                builder.link(from, e, to, copy);
                if (edgeEdits != null) {
                    edgeEdits.add(copy);
                }
            }
        }
    }

    void copyNodes(Visitor from, NodeCursor nodes, Visitor to, NodeList edits) {
        // An empty edge cursor, so only nodes are copied.
        copyAll(from, nodes, new ArrayCursor(new Object[0]), to, edits, null);
    }
}
