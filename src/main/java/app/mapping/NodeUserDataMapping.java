/*
 * Provider that returns the user data stored for a node or port in the owning module's shared
 * itemData map.
 */
package app.mapping;

import app.layout.support.LayoutItem;
import app.layout.support.NodeLayoutItem;
import app.layout.support.PortLayoutItem;
import app.util.DataProviderAdapter;

class NodeUserDataMapping extends DataProviderAdapter {
	private final UserDataModule outer;

	NodeUserDataMapping(UserDataModule outer) {
		this.outer = outer;
	}

	public Object get(Object nodeOrPort) {
		// The stored entry must be a LayoutItem or the cast throws; a missing entry, or an item
		// that is neither a node nor a port item, yields null.
		LayoutItem userDpItem = (LayoutItem) outer.itemData
				.get(nodeOrPort);
		if (userDpItem instanceof NodeLayoutItem) {
			return userDpItem.getUserData();
		} else if (userDpItem instanceof PortLayoutItem) {
			return userDpItem.getUserData();
		} else {
			return null;
		}
	}
}
