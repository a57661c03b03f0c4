package app.table;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * A Canvas that forwards mouse events to Swing components shown in the graph.
 */
public class ViewController extends Canvas implements ToolHost {
    public ViewController(Graph graph) {
        super(graph);
    }

    public void forwardEvent(Component target, MouseEvent e, int x, int y, int id) {
        // The new event has target as its source and target-local coordinates. It keeps the time,
        // modifiers, click count, popup flag and button, but may have a different id.
        target.dispatchEvent(new MouseEvent(target, id, e.getWhen(), e.getModifiers(), x, y,
                e.getClickCount(), e.isPopupTrigger(), e.getButton()));
    }
}
