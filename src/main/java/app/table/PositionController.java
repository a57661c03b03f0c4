package app.table;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Fits a view to its graph for PositionAction: the view is the event's source or its enclosing
 * Canvas, else the default view.
 */
class PositionController {
    private final Canvas view;

    PositionController(Canvas view) {
        this.view = view;
    }

    /**
     * A null event or source falls back to the view given at construction.
     */
    Canvas resolveTarget(ActionEvent e) {
        Object s = e == null ? null : e.getSource();
        if (s instanceof Canvas) {
            return (Canvas) s;
        }
        // A component nested in a Canvas resolves to its nearest enclosing Canvas.
        Component c = s instanceof Component
                ? SwingUtilities.getAncestorOfClass(Canvas.class, (Component) s) : null;
        return c != null ? (Canvas) c : view;
    }

    /** Bit 1 fits the width, bit 2 the height; the content is centred. */
    void applyPosition(byte code, Canvas target) {
        // Without a target there is nothing to fit.
        if (target != null) {
            target.fitContent(code);
        }
    }
}
