package app.layout.handler;

import app.reflect.Edge;

/** Listener of edge splits and per-edge layout events of a LayoutHandler. */
public interface SplitListener {
    void onNodeSplit(Edge original, Edge[] clones);

    void onBeforeNodeLayout(Edge edge, LayoutItem[] source, LayoutItem[] target);

    void onAfterNodeLayout(Edge edge, LayoutItem[] source, LayoutItem[] target);
}
