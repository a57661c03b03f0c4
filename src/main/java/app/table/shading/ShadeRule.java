package app.table.shading;

import app.reflect.Node2;
import app.reflect.Visitor;
import app.table.PaintContext;

/**
 * The group hierarchy as the node painters see it (nesting depth of group nodes); see
 * app.graph.tree.ShadeRule.
 */
public abstract class ShadeRule extends app.table.hierarchy.ShadeRule {
    protected ShadeRule(PaintContext graph) {
        super(graph);
    }

    /** The hierarchy of the graph a node's type key names, or null. */
    public static ShadeRule forType(Visitor graph) {
        // Any other kind of graph yields null rather than a cast failure.
        return graph instanceof PaintContext ? ((PaintContext) graph).getShadeRule() : null;
    }

    public boolean appliesTo(Node2 node) {
        // Only group nodes are shaded.
        return isGroupNode(node);
    }

    public int getShadeLevel(Node2 node) {
        // The shade level is the nesting depth that getDepth reports.
        return getDepth(node);
    }
}
