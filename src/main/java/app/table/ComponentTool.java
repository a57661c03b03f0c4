/*
 * Base for mouse tools bound to a Swing component. dispatch hands each event to handleEvent
 * together with its AWT event ID, and forward passes events on to the host with x and y offsets.
 */
package app.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

abstract class ComponentTool {
    private JComponent component;
    private final ToolHost host;

    ComponentTool(ToolHost host, JComponent component) {
        this.host = host;
        this.component = component;
    }

    public JComponent getComponent() {
        return component;
    }

    public abstract Cursor getCursor();

    /**
     * Subclasses switch on the type argument, which is the event's own getID value.
     */
    public void dispatch(MouseEvent event) {
        this.handleEvent(event, event.getID());
    }

    public abstract void handleEvent(MouseEvent event, int type);

    protected void forward(Component component, MouseEvent event, int id, int xOffset, int yOffset) {
        this.host.forwardEvent(component, event, id, xOffset, yOffset);
    }
}
