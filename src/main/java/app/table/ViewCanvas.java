package app.table;

/**
 * A Canvas with a hover delay for hover tracking.
 */
public class ViewCanvas extends Canvas {
    private int hoverDelay = 500;

    public ViewCanvas(Graph graph) {
        super(graph);
    }

    /** Milliseconds the pointer must rest before a hover fires. */
    public int getHoverDelay() {
        return hoverDelay;
    }

    public void setHoverDelay(int ms) {
        hoverDelay = ms;
    }
}
