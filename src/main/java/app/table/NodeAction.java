package app.table;

import app.reflect.Node2;

/**
 * Step of a batch that gives out one of its nodes again.
 */
final class NodeAction extends NodeStep {
    /**
     * Adds nothing to NodeStep: the node is given out once.
     */
    NodeAction(BatchContext context, Node2 node) {
        super(context, node);
    }
}
