package app.mapping;

import app.table.Graph;

/**
 * Exposes the view selection: selected edges (EDGE_KEY), selected nodes (NODE_KEY) and selected
 * node and edge labels (LABEL_KEY).
 */
public class SelectionModule extends LayoutModule {
    public static final String EDGE_KEY = "SelectionModule.EDGES";
    public static final String NODE_KEY = "SelectionModule.NODES";
    public static final String LABEL_KEY = "SelectionModule.LABELS";

    public SelectionModule() {
        // No options, so getOptionHandler returns null.
        super("Selection", false);
    }

    /**
     * All three keys are registered together on every start.
     */
    public void start(Graph graph) {
        graph.addDataProvider(EDGE_KEY, new NodeHitCriteria(this, graph));
        graph.addDataProvider(NODE_KEY, new NodeSelectionCriteria(this, graph));
        graph.addDataProvider(LABEL_KEY, new ElementFilter(graph, false, true, true, false));
    }
}
