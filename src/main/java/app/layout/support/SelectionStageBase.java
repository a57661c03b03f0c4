package app.layout.support;

import app.layout.LayoutGraph;
import app.reflect.EdgeMap;

/** Layout support stage that hands the current edge selection to the layout. */
public class SelectionStageBase {
    /** Data-provider key of the selected-edges map. */
    public static final Object SELECTED_EDGES = "app.layout.support.SELECTED_EDGES";

    /** Registers the selection (edge to flag) at the graph. */
    protected void collectSelection(LayoutGraph graph, EdgeMap selected) {
        // Callers build the map; this method only registers it under SELECTED_EDGES.
        graph.addDataProvider(SELECTED_EDGES, selected);
    }
}
