package app.graph.layout;

import app.reflect.Node2;
import app.reflect.PortLayout;
import app.table.PaintContext;
import app.table.rules.ShadeRule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class to apply all node layouts via the existing shade rule.
 */
public class NodeLayoutApplier extends NodeSizer {

	protected Map subParsers = new HashMap();

	protected Map portLayouts = new HashMap();

	public NodeLayoutApplier(PaintContext graph) {
		super(graph);
	}

	/**
	 * Assigns the port layouts (none without a shade rule), then sizes the nodes (see NodeSizer).
	 */
	public void finish() {
 		// Set all port layouts if a shade rule exists
		ShadeRule rule = ShadeRule.forGraph(graph);
		if (rule != null) {
			for (Iterator e = portLayouts.entrySet().iterator(); e.hasNext();) {
				Map.Entry entry = (Map.Entry) e.next();
				// A port layout key without a matching node passes null to assign.
				Node2 node = (Node2) nodes.get(entry.getKey());
				PortLayout layouts = (PortLayout) entry.getValue();
				if (layouts != null) {
					rule.assign(layouts, node);
				}
			}
		}
		super.finish();
	}

}
