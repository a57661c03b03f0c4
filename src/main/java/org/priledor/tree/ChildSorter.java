/*
 * Sorts the children of each level's owner with one comparator that can be swapped, and stores the
 * sorted list back on that level. The comparator may be null, which the no-argument constructor
 * passes on.
 */
package org.priledor.tree;

import app.reflect.NodeList;
import java.util.Comparator;
import layout.LayoutGraph;

/**
 * Child sorter
 */
public class ChildSorter implements ChildOrdering {
    private Comparator comparator;

    public ChildSorter() {
        this(null);
    }

    public ChildSorter(Comparator comparator) {
        setComparator(comparator);
    }

    public Comparator getComparator() {
        return comparator;
    }

    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * Levels are visited from index 0 to getLevelCount() - 1, and tree, layout and config are not
     * read.
     */
    public void apply(LayoutGraph tree, LevelOrder order, LayoutInfo layout, LayoutConfig config) {
        for (int i = 0; i < order.getLevelCount(); i++) {
            final NodeList children = new NodeList(order.getLevel(i).getOwner().getChildren());
            children.sort(comparator);
            order.getLevel(i).setChildren(children);
        }
    }
}
