package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * One size (a width or a height) in a snap tool's sweep tree, with the fixed nodes that have it;
 * ordered by position.
 */
class SweepEvent implements Comparable {
    final double position;
    final List nodes = new ArrayList();

    SweepEvent(double position) {
        this.position = position;
    }

    public int compareTo(Object o) {
        // Ordered by position alone, so two events at the same size compare equal whatever nodes
        // they hold.
        return Double.compare(position, ((SweepEvent) o).position);
    }
}
