package app.reflect;

/**
 * An undoable step.
 */
public interface UndoAction {
    /**
     * UndoStack only hands steps out through popUndo and popRedo; the caller runs undo or redo.
     */
    void undo();

    void redo();
}
