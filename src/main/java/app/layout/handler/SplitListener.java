package app.layout.handler;

import app.reflect.Edge;

/** Listener of edge splits of a LayoutHandler. */
public interface SplitListener {
    /**
     * Called after all edges exist; clones is the same array that split returns.
     */
    void onNodeSplit(Edge original, Edge[] clones);
}
