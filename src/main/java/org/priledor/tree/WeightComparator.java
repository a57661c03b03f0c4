/*
 * Orders clusters and nodes, mixed together, by ascending weight. A cluster's weight comes from
 * NodeCluster.getWeight and a node's from nodeWeight at its index.
 */
package org.priledor.tree;

import app.reflect.Node2;
import java.util.Comparator;

class WeightComparator implements Comparator {
    private final float[] nodeWeight;

    private final NodeCluster owner;

    WeightComparator(NodeCluster owner, float[] nodeWeight) {
        this.owner = owner;
        this.nodeWeight = nodeWeight;
    }

    public int compare(Object a, Object b) {
        // elements are either clusters or nodes
        float aw, bw;
        if (a instanceof NodeCluster) {
            aw = NodeCluster.getWeight((NodeCluster) a);
        } else {
            aw = nodeWeight[((Node2) a).index()];
        }
        if (b instanceof NodeCluster) {
            bw = NodeCluster.getWeight((NodeCluster) b);
        } else {
            bw = nodeWeight[((Node2) b).index()];
        }
        // With weights 1.5 and 2.0 the result is -1. A NaN weight fails both tests and ties with
        // anything.
        if (aw < bw) {
            return -1;
        }
        if (aw > bw) {
            return 1;
        }
        return 0;
    }

}
