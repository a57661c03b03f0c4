package app.mapping;

import app.table.Graph;

/** Marks the edges with an arrow at exactly one end (provider under KEY). */
public class ArrowModule extends LayoutModule {
    public static final String KEY = "ArrowModule.ONE_ARROW_EDGES";

    public ArrowModule() {
        // No options, so getOptionHandler returns null for this module.
        super("Arrow Edges", false);
    }

    public void start(Graph graph) {
        // Each start registers a new criteria object under KEY.
        graph.addDataProvider(KEY, new EdgeArrowMatchCriteria(this, graph));
    }
}
