package app.table;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Ends a TreeEditController's edit when its cell editor stops (commit) or cancels.
 */
class EditorListener implements CellEditorListener {
    private final TreeEditController controller;

    EditorListener(TreeEditController controller) {
        this.controller = controller;
    }

    public void editingStopped(ChangeEvent e) {
        // Stopping commits the edited value, while cancelling only removes the editor.
        controller.commitEditing();
    }

    public void editingCanceled(ChangeEvent e) {
        controller.removeEditor();
    }
}
