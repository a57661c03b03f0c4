/*
 * Maps a node to a family member type by comparing its fill color with colors chosen in an option
 * handler.
 */
package app.mapping;

import app.options.OptionHandler;
import app.reflect.Node2;
import app.table.Graph;
import app.util.DataProviderAdapter;

import java.awt.Color;

class FamilyColorMapping extends DataProviderAdapter {
	private final FamilyTreeModule outer;
	private final Graph graph;
	private final OptionHandler opts;

	FamilyColorMapping(FamilyTreeModule outer, Graph graph, OptionHandler opts) {
		this.outer = outer;
		this.graph = graph;
		this.opts = opts;
	}

	/**
	 * The options are tested in the order male, female, family; if two options hold the same
	 * color, the earlier type wins. A null fill or an unmatched color yields null.
	 */
	public Object get(Object node) {
		// get the color of the given Node
		Color nodeColor = graph.getNodeRealizer((Node2) node).getFillColor();

		// return the corresponding family member type
		if (nodeColor != null
				&& nodeColor.equals(opts.get("MALE_COLOR")))
			return "MALE";
		else if (nodeColor != null
				&& nodeColor.equals(opts.get("FEMALE_COLOR")))
			return "FEMALE";
		else if (nodeColor != null
				&& nodeColor.equals(opts.get("FAMILY_COLOR")))
			return "FAMILY";
		else
			return null;
	}

}
