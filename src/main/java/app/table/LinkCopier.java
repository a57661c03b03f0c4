/*
 * Adapts GraphCopier for the link collectors through two dispatch overloads, both ending in
 * copyAll with the same source, target and edge arguments.
 */
package app.table;

import app.model.ViewContext;
import app.reflect.ArrayCursor;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.NodeList2;
import app.reflect.Visitor;

/**
 * GraphCopier as the link collectors call it.
 */
final class LinkCopier extends GraphCopier {
    LinkCopier(EdgeBuilder builder, ViewContext view, ElementFilter filter) {
        super(builder, view, filter);
    }

    void dispatch(Visitor from, EdgeCursor edges, Visitor to, NodeList2 edgeEdits) {
        // Passes an empty node cursor and no node edit list, so copyAll is given no nodes, only
        // the edges.
        copyAll(from, new ArrayCursor(new Object[0]), edges, to, null, edgeEdits);
    }

    void dispatch(Visitor from, NodeCursor nodes, EdgeCursor edges, Visitor to, NodeList nodeEdits, NodeList2 edgeEdits) {
        copyAll(from, nodes, edges, to, nodeEdits, edgeEdits);
    }
}
