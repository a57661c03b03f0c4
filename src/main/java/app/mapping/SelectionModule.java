package app.mapping;

import app.table.Graph;

/** Exposes the view selection: selected edges (EDGE_KEY) and selected nodes (NODE_KEY). */
public class SelectionModule extends LayoutModule {
    public static final String EDGE_KEY = "SelectionModule.EDGES";
    public static final String NODE_KEY = "SelectionModule.NODES";

    public SelectionModule() {
        super("Selection", false);
    }

    public void start(Graph graph) {
        graph.addDataProvider(EDGE_KEY, new NodeHitCriteria(this, graph));
        graph.addDataProvider(NODE_KEY, new NodeSelectionCriteria(this, graph));
    }
}
