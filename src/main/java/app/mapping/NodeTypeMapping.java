/*
 * Node provider that returns GroupHint.SELECTED or GroupHint.UNSELECTED, according to the node's
 * selection in the graph.
 */
package app.mapping;

import app.layout.support.GroupHint;
import app.reflect.Node2;
import app.table.Graph;
import app.util.DataProviderAdapter;

class NodeTypeMapping extends DataProviderAdapter {
	private final SelectionHintModule outer;
	private final Graph graph;

	NodeTypeMapping(SelectionHintModule outer, Graph graph) {
		this.outer = outer;
		this.graph = graph;
	}

	public Object get(Object node) {
		return graph.isNodeSelected((Node2) node) ? GroupHint.SELECTED
				: GroupHint.UNSELECTED;
	}
}
