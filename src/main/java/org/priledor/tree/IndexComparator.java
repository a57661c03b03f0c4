/*
 * Orders edges by the value the owner's position array holds at each edge's target index. Each
 * value is cast to int before comparing.
 */
package org.priledor.tree;

import app.reflect.Edge;
import app.util.Comparisons;
import java.util.Comparator;

class IndexComparator implements Comparator {
    private final LevelLayouter owner;

    IndexComparator(LevelLayouter owner) {
        this.owner = owner;
    }

    public int compare(Object a, Object b) {
        return Comparisons.compare((int) LevelLayouter.getPositions(owner)[((Edge) a).target().index()],
                (int) LevelLayouter.getPositions(owner)[((Edge) b).target().index()]);
    }
    
}
