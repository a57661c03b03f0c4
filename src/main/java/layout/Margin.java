package layout;

import app.geom.Bounds;
import app.reflect.DataProvider;
import app.reflect.Node;

/**
 * A node's margin (extra space on each side of its box); the same value as app.geom.Bounds.
 */
public class Margin extends Bounds {
    /** Data-provider key: node to its Margin. */
    public static final Object NODE_MARGIN_KEY = "layout.Margin.NODE_MARGIN_KEY";

    public Margin(double top, double left, double bottom, double right) {
        super(top, left, bottom, right);
    }

    /** The margin registered for the node, or a zero margin. */
    public static Margin of(LayoutGraph graph, Node node) {
        // A missing provider, or a value that is not a Margin (null included), gives a fresh zero
        // margin. Callers never get null.
        DataProvider dp = graph.getDataProvider(NODE_MARGIN_KEY);
        Object m = dp == null ? null : dp.get(node);
        return m instanceof Margin ? (Margin) m : new Margin(0, 0, 0, 0);
    }
}
