/*
 * Sorts a list of edges in place with a QuadrantComparator built from this orderer, the graph and
 * the layout info. The tail and head accessors give that comparator each edge's source-end and
 * target-end port info.
 */
package org.priledor.tree;

import app.reflect.Edge;
import java.util.Collections;
import java.util.List;
import layout.LayoutGraph;
import layout.PortInfo;

/** Orders edges by the quadrant their port directions span (QuadrantComparator). */
public class EdgeOrderer {
    public void sort(LayoutGraph graph, LayoutInfo info, List<Edge> edges) {
        Collections.sort(edges, new QuadrantComparator(this, graph, info));
    }

    PortInfo getTailInfo(LayoutGraph graph, LayoutInfo info, Edge edge) {
        // getEdgeInfo stores an any-side default for an edge it has not seen, so an edge without
        // stored info reads as unconstrained at both ends.
        return info.getEdgeInfo(edge).getSourceInfo();
    }

    PortInfo getHeadInfo(LayoutGraph graph, LayoutInfo info, Edge edge) {
        return info.getEdgeInfo(edge).getTargetInfo();
    }
}
