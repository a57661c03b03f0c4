package app.table;

/**
 * The graph view as seen by printing: a Canvas.
 */
public class DrawingPanel extends Canvas {
    public DrawingPanel(Graph graph) {
        // Adds nothing to Canvas and has no state of its own.
        super(graph);
    }
}
