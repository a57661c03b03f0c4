package app.table;

/**
 * The graph view a handle tool is attached to: a Canvas.
 */
public class GraphPanel extends Canvas {
    public GraphPanel(Graph graph) {
        super(graph);
    }
}
