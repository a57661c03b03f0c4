package app.mapping;

import app.table.Graph;

/** Marks the edges with a selected end node (provider under KEY). */
public class EndpointSelectionModule extends LayoutModule {
    public static final String KEY = "EndpointSelectionModule.EDGES";

    public EndpointSelectionModule() {
        // No options, so options stays null.
        super("Edges at Selected Nodes", false);
    }

    public void start(Graph graph) {
        // Each start registers a new criteria object under KEY.
        graph.addDataProvider(KEY, new EndpointCriteria(this, graph));
    }
}
