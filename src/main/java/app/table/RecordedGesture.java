package app.table;

import java.awt.event.MouseEvent;

/**
 * The last press, drag, release and click that an input mode received, kept for a later replay.
 */
public class RecordedGesture {
    private final InputMode mode;
    /**
     * One slot per kind of event. Only the latest of each kind is kept, so drag holds the last
     * drag.
     */
    private MouseEvent press, drag, release, click;

    public RecordedGesture(InputMode mode) {
        this.mode = mode;
    }

    /** Keeps e in the slot of its id; a press starts a new gesture. */
    public void record(MouseEvent e) {
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                press = e;
                // A press clears the other slots, so no event of an earlier gesture mixes into
                // this one.
                drag = release = click = null;
                break;
            case MouseEvent.MOUSE_DRAGGED: drag = e; break;
            case MouseEvent.MOUSE_RELEASED: release = e; break;
            case MouseEvent.MOUSE_CLICKED: click = e; break;
            // Other ids, such as moves, enters and exits, are not recorded.
            default: break;
        }
    }

    public InputMode getInputMode() { return mode; }
    public MouseEvent getPressEvent() { return press; }
    public MouseEvent getDragEvent() { return drag; }
    public MouseEvent getReleaseEvent() { return release; }
    public MouseEvent getClickEvent() { return click; }
}
