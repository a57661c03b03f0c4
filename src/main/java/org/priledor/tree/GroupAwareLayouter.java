package org.priledor.tree;

import app.reflect.Node2;
import layout.LayoutGraph;
import layout.grouping.Grouping;

/** Tree layout that puts group nodes before their other siblings, which keep the graph order. */
public class GroupAwareLayouter extends LevelLayouter {
    private final Grouping grouping;

    public GroupAwareLayouter(Grouping grouping) {
        this.grouping = grouping;
    }

    protected void doLayoutCore(LayoutGraph graph) {
        // Installed anew on each run because the comparator holds this run's graph. It must come
        // before the base layout, which applies the ordering.
        setChildOrdering(new ChildSorter(new GroupedNodeComparator(this, grouping, graph)));
        super.doLayoutCore(graph);
    }

    /**
     * Graph order is the node index.
     */
    static int getNodeOrder(GroupAwareLayouter layouter, LayoutGraph graph, Node2 node) {
        return node.index();
    }
}
