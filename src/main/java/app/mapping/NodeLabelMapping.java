/*
 * Node provider that returns NodeHint.SELECTED or NodeHint.UNSELECTED, according to the node's
 * selection in the graph.
 */
package app.mapping;

import app.layout.support.NodeHint;
import app.reflect.Node2;
import app.table.Graph;
import app.util.DataProviderAdapter;

class NodeLabelMapping extends DataProviderAdapter {
	private final SelectionHintModule outer;
	private final Graph graph;

	NodeLabelMapping(SelectionHintModule outer, Graph graph) {
		this.outer = outer;
		this.graph = graph;
	}

	public Object get(Object node) {
		return graph.isNodeSelected((Node2) node) ? NodeHint.SELECTED
				: NodeHint.UNSELECTED;
	}
}
