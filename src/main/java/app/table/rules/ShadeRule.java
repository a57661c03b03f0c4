package app.table.rules;

import app.table.PaintContext;

/**
 * The group hierarchy as the GraphML readers see it (assign, connect); see app.graph.tree.ShadeRule.
 */
public abstract class ShadeRule extends app.graph.tree.ShadeRule {
    protected ShadeRule(PaintContext graph) {
        super(graph);
    }

    /**
     * Returns the rule the graph already holds; no new rule is created.
     */
    public static ShadeRule forGraph(PaintContext graph) {
        return graph.getShadeRule();
    }
}
