/*
 * Compares two Node2 objects by their x coordinate in the graph and breaks ties by y. It returns 0
 * only when both coordinates match. Both arguments are cast to Node2.
 */
package app.graph.layout2;

import app.table.Graph;
import app.reflect.Node2;

import java.util.Comparator;

/**
 * Internal class that sorts objects based on x/y coordinates.
 */
class XThenYComparator implements Comparator {

    private final Graph graph;
    private final TreeLayouter layouter;

    XThenYComparator(TreeLayouter layouter, Graph graph) {
        this.layouter = layouter;
        this.graph = graph;
    }

    @Override
    public int compare(Object a, Object b) {
        double x = graph.getX((Node2) a);
        double x2 = graph.getX((Node2) b);
        if (x > x2) {
            return 1;
        } else if (x < x2) {
            return -1;
        }

        // E.g. nodes at (1,5) and (1,3) tie on x and compare as 1 on y, so the first sorts after
        // the second.
        double y = graph.getY((Node2) a);
        double y2 = graph.getY((Node2) b);
        if (y > y2) {
            return 1;
        } else if (y < y2) {
            return -1;
        } else {
            return 0;
        }
    }
}
