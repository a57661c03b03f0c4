/*
 * Label predicate that includes edge or node labels according to their selection, their type flags
 * and a directed mode. In directed mode, a label is also checked against the selection of the item
 * it belongs to.
 */
package app.mapping;

import app.table.ClassLoaderCache;
import app.table.EdgeLabel;
import app.table.Graph;
import app.table.NodeLabel;
import app.util.DataProviderAdapter;

class ElementFilter extends DataProviderAdapter {

	private final boolean directed;
	private final Graph graph;
	private final boolean edgesIncluded;
	private final boolean nodesIncluded;
	private final boolean includeUnselected;

	ElementFilter(Graph graph, boolean directed,
			boolean edgesIncluded, boolean nodesIncluded,
			boolean includeUnselected) {
		this.directed = directed;
		this.graph = graph;
		this.edgesIncluded = edgesIncluded;
		this.nodesIncluded = nodesIncluded;
		this.includeUnselected = includeUnselected;
	}

	/**
	 * Every element is cast to ClassLoaderCache to read its selection, so any element of another
	 * type throws.
	 */
	public boolean getBool(Object element) {
		if (!((ClassLoaderCache) element).isSelected()
				&& !includeUnselected) {
			return false;
		}

		// Edge labels using the internal model are always rejected, whatever the other flags.
		if (element instanceof EdgeLabel
				&& ((EdgeLabel) element).getModelType() == EdgeLabel.MODEL_INTERNAL) {
			return false;
		}
		// Labels of a type whose include flag is off are rejected in this branch too.
		if (directed) {
			// only elements whose owner is selected
			if ((element instanceof EdgeLabel
					&& edgesIncluded)) {
				EdgeLabel edgeLabel = (EdgeLabel) element;
				return graph.isNodeSelected(edgeLabel
						.getContainer());
			} else if ((element instanceof NodeLabel
					&& nodesIncluded)) {
				NodeLabel nodeLabel = (NodeLabel) element;
				return graph.isEdgeSelected(nodeLabel.getOwner());
			} else {
				return false;
			}
		} else {
			// Only the type flags decide here; for example, a selected EdgeLabel with
			// edgesIncluded true is accepted.
			return (element instanceof EdgeLabel
					&& edgesIncluded) || (element instanceof NodeLabel
					&& nodesIncluded);
		}
	}

}
