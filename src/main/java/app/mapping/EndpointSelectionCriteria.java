/*
 * Edge predicate that is true when either endpoint is flagged in the given NodeMap, instead of in
 * the graph's own selection.
 */
package app.mapping;

import app.reflect.Edge;
import app.reflect.NodeMap;
import app.util.DataProviderAdapter;

class EndpointSelectionCriteria extends DataProviderAdapter {
	private final NodeSelectionModule outer;
	private final NodeMap selected;

	EndpointSelectionCriteria(NodeSelectionModule outer, NodeMap selected) {
		this.outer = outer;
		this.selected = selected;
	}

	public boolean getBool(Object edge) {
		Edge e = (Edge) edge;
		// The argument must be an Edge; nodes without an entry are read through getBool.
		return selected.getBool(e.source()) || selected.getBool(e.target());
	}
}
