/*
 * Swing action named after a layout module. When triggered it prepares the module with the
 * viewer's current graph, shows the module's option editor, and starts the module if the editor is
 * not cancelled.
 */
package app.mapping;

import app.options.OptionHandler;
import app.table.Graph;
import app.table.GraphViewer;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class LayoutAction extends AbstractAction {
	LayoutModule controller;
	GraphViewer viewer;

	public LayoutAction(GraphViewer viewer, LayoutModule controller) {
		super(controller.getName());
		this.controller = controller;
		this.viewer = viewer;
	}

	public void actionPerformed(ActionEvent e) {
		// prepare runs before the option handler is fetched, so the handler can reflect the graph
		// being laid out.
		controller.prepare(viewer.getView().getGraph());

		// get the option handler
		final OptionHandler opts = controller.getOptionHandler();

		// get the main frame
		Component rootPane = SwingUtilities.getRoot(viewer.getView().getComponent());
		JFrame root = null;
		// The editor gets the window as parent only when it is a JFrame; otherwise null is passed.
		if (rootPane instanceof JFrame) {
			root = (JFrame) rootPane;
		}
		// show the option dialog
		if (opts == null || opts.showEditor(root)) {
			// run the layout
			final Graph graph = viewer
					.getView().getGraph();
			// Runs when there is no option handler or the editor returns true; the graph is read
			// from the view again after the dialog closes.
			controller.start(graph);
		}
	}
}
