package app.table;

import app.reflect.Node2;

/**
 * Names of the canvas actions, and the node realizer lookup they share.
 */
final class ActionKind {
    static final String SELECT = "Select";
    static final String GROUP = "Group";

    private ActionKind() {
    }

    /**
     * The realizer lookup both canvas actions share.
     */
    static NodeView viewOf(Graph graph, Node2 node) {
        return graph.getNodeView(node);
    }
}
