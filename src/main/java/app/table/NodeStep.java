package app.table;

import app.reflect.Node2;

/**
 * Step of a batch walk that gives out one node.
 */
class NodeStep implements BatchSource {
    private final BatchContext context;
    private final Node2 node;
    private boolean done;

    NodeStep(BatchContext context, Node2 node) {
        this.context = context;
        this.node = node;
    }

    /** Gives the node out if nothing is pending; true once it has been. */
    boolean shouldSkip() {
        // Once emit succeeds, done stays true, so the node is given out only once. Until then each
        // call tries again.
        return done || (done = context.emit(node));
    }

    public boolean isExhausted() {
        // The same test as shouldSkip, with the same side effect.
        return shouldSkip();
    }
}
