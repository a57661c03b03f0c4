package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that halves the zoom value of a {@link ZoomController}.
 */
class ZoomOutAction extends AbstractAction {

	private final ZoomController controller;

	/**
	 * Creates a new instance.
	 * 
	 * @param controller
	 *            the controller to use.
	 * @param name
	 *            the name of this action.
	 */
	ZoomOutAction(ZoomController controller, String name) {
		super(name);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		// Halves the zoom, for example 1.0 becomes 0.5; repeated use never reaches zero for a
		// floating value.
		this.controller.setZoom(controller.getZoom() / 2);
	}

}
