package app.table.grouping;

import app.reflect.Node2;
import app.table.PaintContext;

/**
 * The one group hierarchy instance of a graph: creating it registers it with the graph. See
 * app.graph.tree.ShadeRule.
 */
public class ShadeRule extends app.table.shading.ShadeRule {
    public ShadeRule(PaintContext graph) {
        super(graph);
        // Registered after the superclass is built, so the graph gets a ready hierarchy.
        graph.setShadeRule(this);
    }

    public Node2 getParentNode(Node2 node) {
        // A node's parent is its group.
        return getGroupOf(node);
    }
}
