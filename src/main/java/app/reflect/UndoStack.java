package app.reflect;

import java.util.ArrayList;

/**
 * Bounded undo/redo history: steps below the cursor can be undone, those above redone.
 */
public class UndoStack {
    private final ArrayList<UndoAction> steps = new ArrayList<UndoAction>();
    private int cursor;
    private int limit = Integer.MAX_VALUE;

    /** Maximum number of steps kept; the oldest are dropped. */
    public void setLimit(int limit) {
        this.limit = limit;
        trim();
    }

    public int size() {
        return steps.size();
    }

    /** Adds a step and drops the redo part. */
    public void push(UndoAction action) {
        // Everything at or above the cursor is the redo part, and a new step discards it.
        while (steps.size() > cursor) {
            steps.remove(steps.size() - 1);
        }
        steps.add(action);
        cursor++;
        trim();
    }

    public boolean canUndo() {
        return cursor > 0;
    }

    public boolean canRedo() {
        return cursor < steps.size();
    }

    /** The step to undo, which moves to the redo side, or null. */
    public UndoAction popUndo() {
        // The step is not removed. It stays in the list above the cursor, so popRedo can return
        // it.
        return canUndo() ? steps.get(--cursor) : null;
    }

    public UndoAction popRedo() {
        return canRedo() ? steps.get(cursor++) : null;
    }

    /** The last undoable step, or null. */
    public Object peek() {
        return canUndo() ? steps.get(cursor - 1) : null;
    }

    public boolean contains(Object action) {
        return steps.contains(action);
    }

    private void trim() {
        // A negative limit keeps nothing. Each dropped oldest step also moves the cursor down:
        // limit 2 with [a, b, c] and cursor 3 leaves [b, c] with cursor 2.
        while (steps.size() > Math.max(limit, 0)) {
            steps.remove(0);
            cursor = Math.max(cursor - 1, 0);
        }
    }
}
