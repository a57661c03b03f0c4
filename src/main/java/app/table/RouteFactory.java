/*
 * Copies a graph's nodes and edges for a SelectedNodeLayouter. createNode makes each node copy,
 * attaches the view from the layouter's createRoute, records the original-copy pair in layoutCore
 * and links the copy into the target's group hierarchy. createEdge and setup pass through to
 * layoutCore's factory, and createEdge records the edge pair.
 */
package app.table;

import a.copy.CopyFactory;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.Visitor;
import app.table.grouping.ShadeRule;
import java.util.Map;

/**
 * Copy factory of a SelectedNodeLayouter: gives each copied node the view its createRoute makes,
 * records the copies in the layouter's maps and rebuilds the group hierarchy among them.
 */
final class RouteFactory implements CopyFactory {
    private final SelectedNodeLayouter layouter;

    RouteFactory(SelectedNodeLayouter layouter) {
        this.layouter = layouter;
    }

    /** A copy of the view of original, for its copy. */
    static NodeView create(Node2 original, Node2 copy) {
        // Null when the graph is not a PaintContext or has no view for the node; the copy is made
        // from v itself.
        NodeView v = original.getGraph() instanceof PaintContext ? ((PaintContext) original.getGraph()).getNodeView(original) : null;
        return v != null ? v.createCopy(v) : null;
    }

    public Node2 createNode(Visitor target, Node2 original) {
        Node2 copy = target.createNode();
        NodeView v = layouter.createRoute(original, copy);
        if (v != null && target instanceof PaintContext) {
            ((PaintContext) target).setRealizer(copy, v);
        }
        layouter.layoutCore.putNodes(original, copy);
        ShadeRule from = layouter.getGraph().getShadeRule();
        ShadeRule to = target instanceof PaintContext ? ((PaintContext) target).getShadeRule() : null;
        if (from != null && to != null) {
            // Group links are set from both sides because nodes are copied one at a time: the
            // parent is linked if it has been copied already, and children copied earlier are
            // re-parented to this copy; a relative not yet copied (getTargetNode gives null) is
            // linked when its own copy is created.
            Node2 parent = layouter.getTargetNode(from.getParentNode(original));
            if (parent != null) {
                to.setParent(copy, parent);
            }
            for (ShadeRule.Cursor c = from.getChildren(original); c.ok(); c.next()) {
                Node2 child = layouter.getTargetNode(c.node());
                if (child != null) {
                    to.setParent(child, copy);
                }
            }
        }
        return copy;
    }

    public Edge createEdge(Visitor target, Node2 source, Node2 targetNode, Edge original) {
        Edge copy = layouter.layoutCore.factory.createEdge(target, source, targetNode, original);
        layouter.layoutCore.putEdges(original, copy);
        return copy;
    }

    public Visitor getType() {
        return layouter.getTarget();
    }

    public void setup(Visitor source, Visitor target) {
        layouter.layoutCore.factory.setup(source, target);
    }

    public void setupWithMaps(Visitor source, Visitor target, Map nodeMap, Map edgeMap) {
        // The maps passed in are not used; node and edge pairs are recorded through layoutCore
        // instead.
        setup(source, target);
    }
}
