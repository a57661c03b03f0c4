/*
 * Thin wrapper over an UndoStack, capped at 40 entries unless setLimit changes the cap. undo and
 * redo pop an action and run it, and do nothing when the pop returns null.
 */
package app.table;

import app.reflect.UndoAction;
import app.reflect.UndoStack;

class UndoHistory {

	UndoStack stack = new UndoStack();

	public UndoHistory() {
		stack.setLimit(40);
	}

	public void setLimit(int limit) {
		stack.setLimit(limit);
	}

	public int size() {
		return stack.size();
	}
	
	public void push(UndoAction action) {
		stack.push(action);
	}
	
	/**
	 * Reports only whether an undo is possible; whether a redo is possible comes from canRedo.
	 */
	public boolean canUndoRedo() {
		return stack.canUndo();
	}
	
	public boolean canRedo() {
		return stack.canRedo();
	}

	public void undo() {
		UndoAction a = stack.popUndo();
		if (a != null)
			a.undo();
	}

	public void redo() {
		UndoAction a = stack.popRedo();
		if (a != null)
			a.redo();
	}

	public Object getCurrent() {
		return stack.peek();
	}

	public boolean contains(Object a) {
		return stack.contains(a);
	}

	
	
}
