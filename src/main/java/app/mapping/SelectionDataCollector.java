/*
 * Selection stage that, when enabled, also publishes an edge's selection for each layout data of
 * that edge, under the key "selectionDPKey".
 */
package app.mapping;

import layout.EdgeLayoutData;
import app.layout.LayoutGraph;
import app.layout.support.SelectionStageBase;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.EdgeMap;
import app.reflect.ItemIterator;
import app.util.MapFactory;

class SelectionDataCollector extends SelectionStageBase {
	private boolean selectionEnabled;

	SelectionDataCollector(boolean selectionEnabled) {
		this.selectionEnabled = selectionEnabled;
	}

	protected void collectSelection(LayoutGraph g,
			EdgeMap selectionMap) {
		// The base class fills selectionMap first; the loop below reads it.
		super.collectSelection(g, selectionMap);
		if (selectionEnabled) {
			String key = "selectionDPKey";
			DataMap selection = MapFactory.createMap();

			for (ItemIterator it = g.edges(); it
					.ok(); it.next()) {
				Edge edge = it.edge();
				EdgeLayoutData[] elds = g.getLayoutData(edge);
				boolean selected = selectionMap.getBool(edge);
				// Every layout data of an edge gets that edge's flag, so an edge with three parts
				// adds three entries.
				for (int i = 0; i < elds.length; i++) {
					selection.setBool(elds[i], selected);
				}

			}

			// Registered only when selection is enabled; otherwise the stage behaves like its base
			// class.
			g.addDataProvider(key, selection);
		}
	}
}
