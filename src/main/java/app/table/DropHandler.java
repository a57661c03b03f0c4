/*
 * Callbacks a drop target consults to decide whether drags and drops are accepted and to extract
 * their payloads.
 */
package app.table;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

public interface DropHandler {
    boolean isDragAllowed(DropTargetDragEvent ev);

    boolean acceptDrag(DropTargetDragEvent ev);

    boolean acceptDrop(DropTargetDropEvent ev);

    Object dragPayload(DropTargetDragEvent ev);

    Object dropPayload(DropTargetDropEvent ev);
}
