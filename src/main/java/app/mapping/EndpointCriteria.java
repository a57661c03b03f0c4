/*
 * Edge predicate that is true when at least one endpoint is selected in the graph.
 */
package app.mapping;

import app.reflect.Edge;
import app.table.Graph;
import app.util.DataProviderAdapter;

class EndpointCriteria extends DataProviderAdapter {
	private final EndpointSelectionModule outer;
	private final Graph graph;

	EndpointCriteria(EndpointSelectionModule outer, Graph graph) {
		this.outer = outer;
		this.graph = graph;
	}

	/**
	 * The argument must be an Edge; for a self-loop the same node is checked twice.
	 */
	public boolean getBool(Object edge) {
		return graph.isNodeSelected(((Edge) edge).source())
				|| graph.isNodeSelected(((Edge) edge).target());
	}
}
