package app.table.hierarchy;

import app.reflect.Node2;
import app.table.PaintContext;

/**
 * The group hierarchy as the layer painter sees it; see app.graph.tree.ShadeRule.
 */
public abstract class ShadeRule extends app.table.rules.ShadeRule {
    protected ShadeRule(PaintContext graph) {
        super(graph);
    }

    public Node2 parentOf(Node2 node) {
        // Same as getGroupOf; the name is for the layer painter.
        return getGroupOf(node);
    }
}
