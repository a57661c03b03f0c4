package app.table;

import java.awt.event.MouseEvent;

/**
 * A view-level mouse event handed to gesture handlers: the AWT event id (500 click, 506 drag), the
 * click count and a payload such as a RecordedGesture.
 */
public class ToolEvent {
    private final int id;
    private final int clickCount;
    private final Object payload;

    public ToolEvent(int id, int clickCount, Object payload) {
        this.id = id;
        this.clickCount = clickCount;
        this.payload = payload;
    }

    public ToolEvent(MouseEvent e, Object payload) {
        // Copies only the id and click count; the position is not kept.
        this(e.getID(), e.getClickCount(), payload);
    }

    public int getId() { return id; }
    public int getClickCount() { return clickCount; }
    public Object getPayload() { return payload; }
}
