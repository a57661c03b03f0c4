/*
 * Builds a layout graph from the selected edges in items. With includeSelected on and a shade rule
 * on the source graph, it gathers each edge's real or plain end nodes, adds all their ancestors,
 * and copies those nodes and the selected edges into the target graph through GraphTransfer.
 * Before that it gives the target a shade rule if it lacks one. Otherwise, or when an abort
 * follows that copy, it passes the edges' end nodes and the edges to layoutCore.buildGraph.
 */
package app.table;

import app.data.Cursors;
import app.data.GraphMapping;
import app.data.GraphTransfer;
import app.reflect.Edge;
import app.reflect.Node2;
import app.table.grouping.ShadeRule;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class SelectedNodeLayouter extends AbstractLayouter {
    /**
     * Defaults to false, so the copy branch runs only after setIncludeSelected(true).
     */
    private boolean includeSelected;

    public SelectedNodeLayouter(final PaintContext graph) {
        this(graph, graph.getMapping());
    }

    public SelectedNodeLayouter(final PaintContext graph,
            final GraphMapping graphMapping) {
        this(graph, graphMapping, (PaintContext) graphMapping
                .getCopy());
    }

    public SelectedNodeLayouter(final PaintContext graph,
            final GraphMapping orig2copy,
            final PaintContext copy) {
        super(graph, orig2copy, copy);
    }

    public boolean getIncludeSelected() {
        return this.includeSelected;
    }

    public void setIncludeSelected(final boolean includeSelected) {
        this.includeSelected = includeSelected;
    }

    protected void doLayout() {
        if (this.items.isEmpty()) {
            return;
        }
        final PaintContext graph = this.getGraph();
        final ShadeRule shadeRule = graph.getShadeRule();
        if (this.getIncludeSelected() && shadeRule != null) {
            final PaintContext target = this.getTarget();
            if (target.getShadeRule() == null) {
                // The new ShadeRule is not stored; the code relies on its constructor alone to
                // give the target a rule.
                new ShadeRule(target);
            }
            // Keeps end nodes in first-seen order without duplicates; edges a to b and b to c give
            // {a, b, c}.
            final Set<Node2> set = new LinkedHashSet<>();
            final Iterator<Edge> edgeIterator = this.items.iterator();
            while (edgeIterator.hasNext()) {
                final Edge edge = edgeIterator.next();
                if (NodeView.abortFlag) {
                    return;
                }
                // For an inter edge, the shade rule's real source and target replace the edge's
                // own ends and the loop moves on. If abortFlag is raised at that point, the plain
                // ends are added as well and the loop stops.
                if (shadeRule.isInterEdge(edge)) {
                    set.add(shadeRule.getRealSource(edge));
                    set.add(shadeRule.getRealTarget(edge));
                    if (!NodeView.abortFlag) {
                        continue;
                    }
                }
                set.add(edge.getSource());
                set.add(edge.getTarget());
                if (NodeView.abortFlag) {
                    break;
                }
            }
            // collect the ancestors of all end nodes; null stands for the top level
            final LinkedHashSet<Node2> ancestors = new LinkedHashSet<>();
            // Seeding with null makes each upward walk stop at the top level, because add returns
            // false for an element already present.
            ancestors.add(null);
            final Iterator<Node2> iterator = set.iterator();
            while (iterator.hasNext()) {
                final Node2 node = iterator.next();
                Node2 parent = shadeRule.getParentNode(node);
                // A walk also stops at the first ancestor already collected, so shared ancestors
                // are walked once. Example: x and y under group g: x adds g and then hits null,
                // and for y add(g) fails at once.
                while (ancestors.add(parent)) {
                    parent = shadeRule.getParentNode(parent);
                    if (NodeView.abortFlag) {
                        break;
                    }
                }
            }
            // Null served only to stop the walks and is taken out before the set reaches the node
            // cursor.
            ancestors.remove(null);
            set.addAll(ancestors);
            final GraphTransfer transfer = new GraphTransfer(new RouteFactory(this));
            transfer.copy(graph, Cursors.nodeCursor(set),
                    Cursors.edgeCursor(this.items),
                    target);
            // A finished copy ends the layout here; only an abort raised during the copy falls
            // through to buildGraph below.
            if (!NodeView.abortFlag) {
                return;
            }
        }
        // Fallback path: the ends of every selected edge, without ancestors; an abort in this loop
        // returns without building anything.
        final LinkedHashSet<Object> endNodes = new LinkedHashSet<>();
        final Iterator<Edge> edgeIterator2 = this.items.iterator();
        while (edgeIterator2.hasNext()) {
            final Edge edge2 = edgeIterator2.next();
            endNodes.add(edge2.getSource());
            endNodes.add(edge2.getTarget());
            if (NodeView.abortFlag) {
                return;
            }
            if (NodeView.abortFlag) {
                break;
            }
        }
        this.layoutCore.buildGraph(endNodes, this.items);
    }

    protected NodeView createRoute(final Node2 node2, final Node2 node3) {
        return RouteFactory.create(node2, node3);
    }

}
