/*
 * Copies the node selection at start into a node map and builds the criteria over that map, so
 * later selection changes do not reach it.
 */
package app.mapping;

import app.reflect.NodeCursor;
import app.reflect.NodeMap;
import app.table.Graph;
import app.util.MapFactory;

/** Marks the edges at nodes selected when the module starts (provider under KEY). */
public class NodeSelectionModule extends LayoutModule {
    public static final String KEY = "NodeSelectionModule.EDGES";

    public NodeSelectionModule() {
        super("Edges at Marked Nodes", false);
    }

    public void start(Graph graph) {
        NodeMap marked = MapFactory.createNodeMap();
        // Every node gets an explicit flag, false when unselected.
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            marked.setBool(nc.node(), graph.isNodeSelected(nc.node()));
        }
        graph.addDataProvider(KEY, new EndpointSelectionCriteria(this, marked));
    }
}
