/*
 * Wraps a new Canvas for the given graph in a BorderLayout panel, filling its centre; getView
 * exposes that canvas.
 */
package app.table;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A panel that hosts a graph view.
 */
public class GraphViewer extends JPanel {
    private final Canvas view;

    public GraphViewer(Graph graph) {
        super(new BorderLayout());
        view = new Canvas(graph);
        add(view, BorderLayout.CENTER);
    }

    public Canvas getView() {
        return view;
    }
}
