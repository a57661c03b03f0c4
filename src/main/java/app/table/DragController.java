package app.table;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * Auto-scroll while dragging: when a drag comes within the border of the target view, a timer
 * scrolls the view towards that side and replays the drag (DragRepeater) until the mouse moves
 * back or is released. ToolBase.install adds one as mouse and mouse-motion listener of the view.
 */
class DragController extends MouseAdapter {
    /**
     * Static, so one setting applies to every controller.
     */
    private static boolean legacyEvents;

    Canvas target;
    private final DragRepeater repeater = new DragRepeater(this);
    /**
     * Ticks every 50 ms while the drag stays in the border band.
     */
    private final Timer timer = new Timer(50, repeater);
    /**
     * Width in pixels of the band along each side of the view.
     */
    private int border = 20;

    DragController(Canvas target) {
        this.target = target;
    }

    /** True once the MouseEvent constructor with a button argument turned out unavailable. */
    static boolean usesLegacyEvents() {
        return legacyEvents;
    }

    static void setLegacyEvents(boolean legacy) {
        legacyEvents = legacy;
    }

    public void mouseDragged(MouseEvent e) {
        Component c = target.getComponent();
        // Kept so the repeater can replay it on each tick.
        repeater.pressEvent = e;
        repeater.offsetX = offset(e.getX(), c.getWidth());
        repeater.offsetY = offset(e.getY(), c.getHeight());
        // a view with no room inside its border bands (one not laid out yet) does not scroll
        if (repeater.offsetX == 0 && repeater.offsetY == 0
                || c.getWidth() <= 2 * border || c.getHeight() <= 2 * border) {
            timer.stop();
        } else if (!timer.isRunning()) {
            // Started only once; later drags only update the event and offsets the repeater reads.
            timer.start();
        }
    }

    /** Pixels beyond the border band, negative towards the near side. */
    private int offset(int p, int size) {
        // With size 500 and border 20, p 5 gives -15, p 490 gives 10 and p 250 gives 0.
        return p < border ? p - border : p > size - border ? p - size + border : 0;
    }

    public void mouseReleased(MouseEvent e) {
        timer.stop();
        // Cleared so no event is left over after the release.
        repeater.pressEvent = null;
    }
}
