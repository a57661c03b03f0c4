/*
 * Forwards each Component that the watched KeyboardFocusManager reports as a new property value to
 * TreeEditController.focusCheck, together with the controller.
 */
package app.table;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Ends a TreeEditController's edit when the permanent focus owner moves away from the editor.
 */
class FocusWatcher implements PropertyChangeListener {
    private final TreeEditController controller;
    private final KeyboardFocusManager manager;

    FocusWatcher(TreeEditController controller, KeyboardFocusManager manager) {
        this.controller = controller;
        this.manager = manager;
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Events from any other source, and null or non-Component new values, are ignored; the
        // property name is not checked.
        if (e.getSource() == manager && e.getNewValue() instanceof Component) {
            TreeEditController.focusCheck(controller, (Component) e.getNewValue());
        }
    }
}
