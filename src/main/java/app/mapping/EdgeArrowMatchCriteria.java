/*
 * Edge predicate that is true when an edge has an arrow at exactly one of its two ends.
 */
package app.mapping;

import app.reflect.Edge;
import app.table.Arrow;
import app.table.Graph;
import app.table.Label;

class EdgeArrowMatchCriteria extends CriteriaBase {
	private final Graph graph;
	private final ArrowModule outer;

	EdgeArrowMatchCriteria(ArrowModule outer, Graph graph) {
		super(outer, null);
		this.outer = outer;
		this.graph = graph;
	}

	public boolean getBool(Object dataHolder) {
		if (!(dataHolder instanceof Edge)) {
			return false;
		}

		Edge edge = (Edge) dataHolder;
		Label realizer = graph.getEdgeRealizer(edge);
		// Source NONE with a target arrow gives true == true, so true; both NONE gives true ==
		// false, so false; arrows at both ends give false == true, so false.
		return (realizer.getSourceArrow() == Arrow.NONE) == (realizer
				.getTargetArrow() != Arrow.NONE);
	}
}
