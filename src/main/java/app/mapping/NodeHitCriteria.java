/*
 * Edge predicate that is true for edges currently selected in the graph.
 */
package app.mapping;

import app.reflect.Edge;
import app.table.Graph;
import app.util.DataProviderAdapter;

class NodeHitCriteria extends DataProviderAdapter {
	private final SelectionModule outer;
	private final Graph graph;

	NodeHitCriteria(SelectionModule outer, Graph graph) {
		this.outer = outer;
		this.graph = graph;
	}

	/**
	 * The argument must be an Edge, or the cast throws.
	 */
	public boolean getBool(Object edge) {
		return graph.isEdgeSelected((Edge) edge);
	}
}
