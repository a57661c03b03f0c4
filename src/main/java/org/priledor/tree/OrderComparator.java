/*
 * Orders NodeEntry objects only by their index field, so entries with equal indices tie.
 */
package org.priledor.tree;

import app.util.Comparisons;
import java.util.Comparator;

class OrderComparator implements Comparator {
    private final RankingStage owner;

    OrderComparator(RankingStage owner) {
        this.owner = owner;
    }

    public int compare(Object a, Object b) {
        return Comparisons.compare(((NodeEntry) a).index, ((NodeEntry) b).index);
    }
}
