/*
 * Layout stage that hides the edges flagged by a data provider registered under a fixed key, runs
 * the wrapped layouter, and then restores them, so the core layout never sees those edges.
 */
package app.mapping;

import app.layout.AbstractLayoutStage;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.ItemIterator;
import app.util.GraphHider;

class EdgeHiderStage extends AbstractLayoutStage {
	private static final Object edgeHideKey;

	static {
		// The graph is searched for a provider under this key in doLayout.
		edgeHideKey = "y.module.BusRouterModule.EdgeHiderStage.EDGE_HIDE_DPKEY";
	}

	EdgeHiderStage(Layouter layouter) {
		super(layouter);
	}

	public boolean canLayout(LayoutGraph graph) {
		return canLayoutCore(graph);
	}

	public void doLayout(LayoutGraph graph) {
		GraphHider hider = null;
		DataProvider edgeHideProvider = graph
				.getDataProvider(edgeHideKey);

		// Without a provider nothing is hidden and hider stays null, so the restore step below is
		// skipped.
		if (edgeHideProvider != null) {
			hider = new GraphHider(graph);
			for (ItemIterator it = graph.edges(); it
					.ok(); it.next()) {
				Edge edge = it.edge();
				if (edgeHideProvider.getBool(edge)) {
					hider.hide(edge);
				}
			}
		}

		// invokes core layout algorithm
		doLayoutCore(graph);

		// if edge hider stage was used, reinsert previously hidden
		// edges
		if (hider != null) {
			// Runs only after the core layout, so hidden edges keep their old geometry and take no
			// part in the layout.
			hider.unhideAll();
		}
	}

	/**
	 * Lets other code register its provider under the same key this stage reads.
	 */
	static Object getEdgeHideKey() {
		return edgeHideKey;
	}
}
