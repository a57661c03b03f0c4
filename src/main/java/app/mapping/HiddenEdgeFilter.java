/*
 * Predicate over edge layout data that reports whether the edge owning that data is marked hidden
 * in an edge map.
 */
package app.mapping;

import layout.EdgeLayoutData;
import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.EdgeMap;
import app.util.DataProviderAdapter;

class HiddenEdgeFilter extends DataProviderAdapter {
	private final EdgeHidingModule outer;
	private final LayoutGraph graph;
	private final EdgeMap hiddenEdges;

	HiddenEdgeFilter(EdgeHidingModule outer, LayoutGraph graph, EdgeMap hiddenEdges) {
		this.outer = outer;
		this.graph = graph;
		this.hiddenEdges = hiddenEdges;
	}

	/**
	 * The layout data is mapped back to its edge through the graph, and that edge's flag is read
	 * from hiddenEdges; any other object gives false.
	 */
	public boolean getBool(Object element) {
		if (element instanceof EdgeLayoutData) {
			EdgeLayoutData eld = (EdgeLayoutData) element;
			Edge edge = graph.getEdge(eld);
			return hiddenEdges.getBool(edge);
		} else
			return false;
	}
}
