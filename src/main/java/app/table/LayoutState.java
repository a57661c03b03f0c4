package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * State of a running layout task, registered with the graph and drawn by its views: paints the
 * wrapped content and holds the task's six current values.
 */
class LayoutState implements Edge {
    private final Paintable content;
    /**
     * Six slots that are read and written only through values().
     */
    private final Object[] values = new Object[6];

    LayoutState(Paintable content) {
        this.content = content;
    }

    /**
     * Returns the live array, so writes by a caller change this state.
     */
    static Object[] values(LayoutState s) {
        return s.values;
    }

    public void paint(Graphics2D g) {
        content.paint(g);
    }

    public Rectangle getBounds() {
        return content.getBounds();
    }
}
