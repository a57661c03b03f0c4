package app.table;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * Receives mouse events that a ComponentTool forwards to a Swing component.
 */
interface ToolHost {
    /** Sends event to target as an event of the given id at target-local (x, y). */
    void forwardEvent(Component target, MouseEvent event, int x, int y, int id);
}
