package app.table;

import java.awt.Cursor;

/**
 * A gesture hook installed on a canvas for one node view: decides whether a tool event triggers it
 * and reacts to it.
 */
public interface GestureHandler {
    boolean accepts(ToolEvent event);

    void onEvent(ToolEvent event);

    /**
     * Ties the handler to the canvas, panel and node view it acts for.
     */
    void bind(Canvas canvas, InteractionPanel panel, NodeView view);

    /** Hit test in world coordinates. */
    boolean contains(double x, double y);

    Cursor cursorFor(ToolEvent event);
}
