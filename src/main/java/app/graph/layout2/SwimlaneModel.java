package app.graph.layout2;

import app.graph.tree.ShadeRule;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.Graph;
import app.table.NodeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The swimlane model of a graph: the tables of its LayoutNode realizers with their graph nodes,
 * and the nodes that lie in no table.
 */
class SwimlaneModel {
    /**
     * Maps each table group to its graph node, in graph node order.
     */
    private final Map nodes = new LinkedHashMap();
    private final List unassigned = new ArrayList();

    /** The model of graph, or null when no node of it is a table. */
    static SwimlaneModel of(Graph graph) {
        SwimlaneModel model = new SwimlaneModel();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            NodeView view = DropResolver.resolve(graph, c.node());
            if (view instanceof LayoutNode && LayoutNode.getTable((LayoutNode) view) != null) {
                model.nodes.put(((LayoutNode) view).getGroup(), c.node());
            }
        }
        if (model.nodes.isEmpty()) {
            return null;
        }
        ShadeRule rule = ShadeRule.forGraph(graph);
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            Node2 n = c.node();
            // Climbs group parents until it reaches a table node or the top; a table node stops at
            // once and is never unassigned.
            while (n != null && !model.nodes.containsValue(n)) {
                // Without a ShadeRule only the table nodes themselves count as assigned.
                n = rule == null ? null : rule.getGroupOf(n);
            }
            if (n == null) {
                model.unassigned.add(c.node());
            }
        }
        return model;
    }

    Collection getGroups() {
        return nodes.keySet();
    }

    Node2 getNode(TableGroup group) {
        return (Node2) nodes.get(group);
    }

    Node2 nodeFor(TableGroup group) {
        return getNode(group);
    }

    Collection getUnassignedNodes() {
        return unassigned;
    }
}
