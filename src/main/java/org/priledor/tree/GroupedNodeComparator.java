/*
 * Orders nodes so that any node the grouping reports as a group node comes before any other node.
 * Two ordinary nodes are ordered by GroupAwareLayouter.getNodeOrder for this owner and graph.
 */
package org.priledor.tree;

import app.reflect.Node2;
import app.util.Comparisons;
import java.util.Comparator;
import layout.LayoutGraph;
import layout.grouping.Grouping;

class GroupedNodeComparator implements Comparator {
    private final Grouping grouping;

    private final LayoutGraph graph;

    private final GroupAwareLayouter owner;

    GroupedNodeComparator(GroupAwareLayouter owner, Grouping grouping, LayoutGraph graph) {
        this.owner = owner;
        this.grouping = grouping;
        this.graph = graph;
    }

    public int compare(Object a, Object b) {
        Node2 an = (Node2) a;
        Node2 bn = (Node2) b;
        boolean ai = grouping.isGroupNode(an);
        boolean bi = grouping.isGroupNode(bn);
        // group nodes come first
        if (ai && !bi) {
            return -1;
        }
        if (bi && !ai) {
            return 1;
        }
        // Reached only when both flags are equal. Two ordinary nodes are decided by node order,
        // while two group nodes fall through and tie.
        if (!ai) {
            return Comparisons.compare(GroupAwareLayouter.getNodeOrder(owner, graph, an),
                    GroupAwareLayouter.getNodeOrder(owner, graph, bn));
        }
        return 0;
    }

}
