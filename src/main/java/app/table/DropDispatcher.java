package app.table;

import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * The drop target listener of a Canvas: hands the drags and drops over the view to the view's
 * DropHandler. A drag is accepted while the handler allows and accepts it; an accepted drop
 * completes successfully when the handler gives its payload.
 */
class DropDispatcher extends DropTargetAdapter {
    private final Canvas view;

    DropDispatcher(Canvas view) {
        this.view = view;
    }

    public void dragEnter(DropTargetDragEvent e) {
        // Entering is judged the same way as moving over, so a rejected drag shows as rejected
        // from the start.
        dragOver(e);
    }

    public void dragOver(DropTargetDragEvent e) {
        // Looked up on every event, so a handler that is set or removed during a drag takes effect
        // at once.
        DropHandler handler = view.getDropHandler();
        // acceptDrag is asked only after isDragAllowed has passed.
        if (handler != null && handler.isDragAllowed(e) && handler.acceptDrag(e)) {
            // Accepts with the action the user chose, not a different one.
            e.acceptDrag(e.getDropAction());
        } else {
            e.rejectDrag();
        }
    }

    public void dropActionChanged(DropTargetDragEvent e) {
        dragOver(e);
    }

    public void drop(DropTargetDropEvent e) {
        DropHandler handler = view.getDropHandler();
        if (handler == null || !handler.acceptDrop(e)) {
            e.rejectDrop();
            return;
        }
        // The drop has to be accepted before its data is read.
        e.acceptDrop(e.getDropAction());
        // The drop completes successfully only if the payload is non-null.
        e.dropComplete(handler.dropPayload(e) != null);
    }
}
