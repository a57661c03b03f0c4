package app.table;

/**
 * Undo support of a view: an UndoHistory, its undo action and whether changes are recorded.
 */
class UndoManager {
    private final UndoHistory history = new UndoHistory();
    private final UndoAction undoAction = new UndoAction(this);
    private boolean recording;

    boolean isRecording() {
        return recording;
    }

    void setRecording(boolean on) {
        recording = on;
    }

    void undo() {
        history.undo();
    }

    /** Enables the undo action only while there is something to undo. */
    static void refreshActions(UndoManager m) {
        m.undoAction.setEnabled(m.history.canUndoRedo());
    }
}
