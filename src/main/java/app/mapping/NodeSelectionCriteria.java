/*
 * Node predicate that is true for nodes currently selected in the graph.
 */
package app.mapping;

import app.reflect.Node2;
import app.table.Graph;
import app.util.DataProviderAdapter;

class NodeSelectionCriteria extends DataProviderAdapter {
	private final SelectionModule outer;
	private final Graph graph;

	NodeSelectionCriteria(SelectionModule outer, Graph graph) {
		this.outer = outer;
		this.graph = graph;
	}

	/**
	 * The argument must be a Node2, or the cast throws.
	 */
	public boolean getBool(Object node) {
		return graph.isNodeSelected((Node2) node);
	}
}
