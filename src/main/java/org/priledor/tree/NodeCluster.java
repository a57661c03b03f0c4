package org.priledor.tree;

import app.reflect.Node2;
import java.util.Collections;
import java.util.List;

/** A cluster of nodes weighted by the mean of its nodes' weights; sorts with single nodes. */
public class NodeCluster {
    private final float weight;

    public NodeCluster(List<Node2> nodes, float[] nodeWeight) {
        float sum = 0;
        for (Node2 n : nodes) {
            sum += nodeWeight[n.index()];
        }
        // An empty cluster weighs 0 instead of dividing by zero. For example, weights 2 and 5 give
        // 3.5.
        weight = nodes.isEmpty() ? 0 : sum / nodes.size();
    }

    /** Sorts clusters and nodes together by ascending weight. */
    public static void sort(List items, float[] nodeWeight) {
        // Sorts the list in place and stably, so items of equal weight keep their order.
        Collections.sort(items, new WeightComparator(null, nodeWeight));
    }

    static float getWeight(NodeCluster c) {
        return c.weight;
    }
}
