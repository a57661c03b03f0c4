/*
 * Exposes a PaintContext's per-node state as boolean data; reads and writes go straight to the
 * target, and each item must be a Node2 or the cast throws.
 */
package app.table;

import app.data.BoolDataAdapter;
import app.reflect.Node2;

final class NodeBoolAdapter extends BoolDataAdapter {

	private PaintContext target;

	NodeBoolAdapter(PaintContext target) {
		super();
		this.target = target;
	}

	public void setBool(Object item, boolean value) {
		target.setNodeState((Node2) item, value);
	}

	public boolean getBool(Object item) {
		return target.getNodeState((Node2) item);
	}
}
