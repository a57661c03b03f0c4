package app.table;

/**
 * A Canvas whose HoverTracker shows the text of the node under the resting pointer as tool tip,
 * once the pointer has rested for the hover delay.
 */
public class ViewCanvas extends Canvas {
    /**
     * Half a second unless set otherwise.
     */
    private int hoverDelay = 500;

    public ViewCanvas(Graph graph) {
        super(graph);
        addMouseMotionListener(new HoverTracker(this));
    }

    /** Milliseconds the pointer must rest before a hover fires. */
    public int getHoverDelay() {
        return hoverDelay;
    }

    public void setHoverDelay(int ms) {
        hoverDelay = ms;
    }
}
