package layout.orthogonal.cluster.ports;

import app.reflect.NodeMap;
import java.util.Comparator;

/** Orders nodes by the number stored for them in a map, ascending or reversed. */
public class PositionComparator implements Comparator {
    private final NodeMap ordering;
    private final boolean reversed;

    public PositionComparator(NodeMap ordering, boolean reversed) {
        this.ordering = ordering;
        this.reversed = reversed;
    }

    public int compare(Object a, Object b) {
        // Both nodes need a Number in the map. A missing entry throws NullPointerException.
        int c = Double.compare(((Number) ordering.get(a)).doubleValue(), ((Number) ordering.get(b)).doubleValue());
        // Negation cannot overflow, because Double.compare returns -1, 0 or 1.
        return reversed ? -c : c;
    }
}
