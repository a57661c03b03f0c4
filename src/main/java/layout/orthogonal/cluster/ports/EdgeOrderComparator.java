package layout.orthogonal.cluster.ports;

import app.layout.PortLabelModel;
import java.util.Comparator;

/** Orders the port label stubs of an edge by placement, then position, then distance. */
public class EdgeOrderComparator implements Comparator {
    public int compare(Object a, Object b) {
        PortLabelModel m1 = ((app.layout.PortLabelInfo) a).getModel();
        PortLabelModel m2 = ((app.layout.PortLabelInfo) b).getModel();
        if (m1.getPlacement() != m2.getPlacement()) {
            // Subtraction requires the two values to differ by less than the int range.
            return m1.getPlacement() - m2.getPlacement();
        }
        if (m1.getPosition() != m2.getPosition()) {
            return m1.getPosition() - m2.getPosition();
        }
        // Double.compare gives NaN distances a consistent place: after all others.
        return Double.compare(m1.getDistance(), m2.getDistance());
    }
}
