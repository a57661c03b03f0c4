package app.table;

import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Paint order of a whole graph: first its edges, then its nodes, each in graph order (nodes of a
 * graph with a group hierarchy in hierarchy order, each group before its members).
 */
public class DefaultLayer implements NodeIterable {
    public Iterator iterator(PaintContext graph, int mask) {
        return elements(graph, mask).iterator();
    }

    static List elements(PaintContext graph, int mask) {
        // A fresh list is built on each call, so later graph changes are not seen in it.
        List list = new ArrayList();
        // Bit 2 selects edges and bit 1 nodes; mask 0 gives an empty list. Edges are added first,
        // so nodes paint over them.
        if ((mask & 2) != 0) {
            for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
                list.add(ec.edge());
            }
        }
        // With a shade rule, nodes come in the order of its forward iteration instead of graph
        // order.
        if ((mask & 1) != 0 && graph.getShadeRule() != null) {
            for (Iterator it = graph.getShadeRule().forwardFrom(null); it.hasNext(); ) {
                list.add(it.next());
            }
        } else if ((mask & 1) != 0) {
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                list.add(nc.node());
            }
        }
        return list;
    }
}
