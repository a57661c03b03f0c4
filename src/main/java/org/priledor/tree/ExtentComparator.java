/*
 * Compares two edges by the x or y coordinate of their source or target extent point. The two
 * flags pick which one.
 */
package org.priledor.tree;

import app.reflect.Edge;
import app.util.Comparisons;
import java.util.Comparator;
import layout.LayoutGraph;

/**
 * Compares edges by a coordinate of their source or target extent, in
 * descending order.
 */
final class ExtentComparator implements Comparator {
    boolean useMin, useLeft;
    LayoutGraph tree;

    ExtentComparator(LayoutGraph tree, boolean useLeft, boolean min) {
        this.tree = tree;
        this.useLeft = useLeft;
        this.useMin = min;
    }

    public int compare(Object o1, Object o2) {
        Edge a = (Edge) o1;
        Edge b = (Edge) o2;
        // useLeft picks the source extent and otherwise the target extent; useMin picks x and
        // otherwise y. Edge b's value is always passed first, so the result is the reverse of what
        // Comparisons.compare gives for a then b.
        if (useLeft) {
            if (useMin)
                return Comparisons.compare(tree.getSourceExtent(b).x, tree.getSourceExtent(a).x);
            else
                return Comparisons.compare(tree.getSourceExtent(b).y, tree.getSourceExtent(a).y);
        } else {
            if (useMin)
                return Comparisons.compare(tree.getTargetExtent(b).x, tree.getTargetExtent(a).x);
            else {
                return Comparisons.compare(tree.getTargetExtent(b).y, tree.getTargetExtent(a).y);
            }
        }
    }
}
