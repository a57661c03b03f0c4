/*
 * Forwards events to the host, where only type 4 refreshes the host's view and every other type is
 * ignored.
 */
package app.table;

import app.event.Event;
import app.event.Layer;

class EventDispatcher implements Layer {

	private final ViewHost host;

	EventDispatcher(ViewHost host) {
		this.host = host;
	}

	public void onEvent(Event event) {
		switch (event.getType()) {
			case 4 : host.view.refresh();
			break;
		}
	}
}
