/*
 * Edge predicate that compares one style property of an edge's realizer with the value chosen in
 * an option handler; the USE_AS_CRITERIA option decides which property is compared.
 */
package app.mapping;

import app.options.OptionHandler;
import app.reflect.Edge;
import app.table.Arrow;
import app.table.DashedStroke;
import app.table.Graph;
import app.table.Label;
import app.util.DataProviderAdapter;

import java.awt.Color;

class EdgeStyleCriteria extends DataProviderAdapter {
	private final EdgeStyleModule outer;
	private final Graph graph;
	private final OptionHandler opts;

	EdgeStyleCriteria(EdgeStyleModule outer, Graph graph, OptionHandler opts) {
		this.outer = outer;
		this.graph = graph;
		this.opts = opts;
	}

	/**
	 * The argument is cast to Edge, and USE_AS_CRITERIA must hold a value, since equals is called
	 * on it directly.
	 */
	public boolean getBool(Object dataHolder) {
		// retrieve the Label of the edge
		Label realizer = graph.getEdgeRealizer((Edge) dataHolder);

		// check chosen style property
		if (opts.get("USE_AS_CRITERIA").equals("LINE_COLOR")) {
			Color lineColor = (Color) opts.get("LINE_COLOR");
			Color edgeLineColor = realizer.getLineColor();
			// A null option value never matches, even for an edge whose line color is also null.
			return lineColor != null && lineColor.equals(edgeLineColor);
		} else if (opts.get("USE_AS_CRITERIA").equals("TARGET_ARROW")) {
			Arrow targetArrow = (Arrow) opts
					.get("TARGET_ARROW");
			Arrow edgeTargetArrow = realizer.getTargetArrow();
			// Compared with equals, so the match depends on how Arrow defines equality.
			return targetArrow != null && targetArrow.equals(edgeTargetArrow);
		} else if (opts.get("USE_AS_CRITERIA").equals("LINE_TYPE")) {
			DashedStroke lineType = (DashedStroke) opts
					.get("LINE_TYPE");
			DashedStroke edgeLineType = realizer.getLineType();
			// DashedStroke equality decides the match.
			return lineType != null && lineType.equals(edgeLineType);
		} else {
			// Any criterion other than the three names gives false for every edge.
			return false;
		}
	}
}
