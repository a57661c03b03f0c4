package app.table;

import java.awt.event.MouseEvent;

/**
 * A view mode bound to a canvas. While a child mode is registered, mouse events go to the child
 * until it reactivates its parent; moves also reach the world-coordinate hook mouseMoved(x, y).
 */
public abstract class ToolBase extends MouseInputMode {
    protected Canvas canvas;
    private ToolBase child;
    /** Last pointer position seen by mouseMoved(x, y), world coordinates. */
    double lastX, lastY;

    protected ToolBase() {
    }

    protected ToolBase(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Binds this mode to c and installs it there, so it receives c's mouse events; c gets one
     * DragController, so a drag held at its border scrolls it.
     */
    public void install(Canvas c) {
        canvas = c;
        c.addInputMode(this);
        // Only one DragController per canvas, even when several modes are installed on it.
        for (Object l : c.getMouseMotionListeners()) {
            if (l instanceof DragController) {
                // The mode stays installed; only the second autoscroller is skipped.
                return;
            }
        }
        DragController autoscroll = new DragController(c);
        c.addMouseListener(autoscroll);
        c.addMouseMotionListener(autoscroll);
    }

    public Graph getContext() {
        // null until the mode is bound to a canvas.
        return canvas == null ? null : canvas.getGraph();
    }

    /** What lies under the event's position. */
    public HitInfo hitTest(MouseEvent e) {
        // The canvas must be bound; screen coordinates are turned into world coordinates.
        return new HitInfo(getContext(), canvas.toWorldX(e.getX()), canvas.toWorldY(e.getY()));
    }

    /** Hands control to child and replays the given events (null ones skipped) to it. */
    protected void registerHandler(ToolBase child, MouseEvent press, MouseEvent drag, MouseEvent release) {
        // Set before the events are replayed, so the child can already call reactivateParent()
        // from them.
        child.parent = this;
        child.canvas = canvas;
        this.child = child;
        if (press != null) {
            child.mousePressed(press);
        }
        if (drag != null) {
            child.mouseDragged(drag);
        }
        if (release != null) {
            child.mouseReleased(release);
        }
    }

    /** Gives control back to the parent mode. */
    public void reactivateParent() {
        // Only clears the link when the parent still points at this mode, so an older child cannot
        // unhook a newer one.
        if (parent instanceof ToolBase && ((ToolBase) parent).child == this) {
            ((ToolBase) parent).child = null;
        }
    }

    public void mousePressed(MouseEvent e) {
        if (child != null) {
            child.mousePressed(e);
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (child != null) {
            child.mouseDragged(e);
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (child != null) {
            child.mouseReleased(e);
        }
    }

    public void mouseClicked(MouseEvent e) {
        if (child != null) {
            child.mouseClicked(e);
        }
    }

    public void mouseMoved(MouseEvent e) {
        // While a child is active, lastX and lastY are not updated.
        if (child != null) {
            child.mouseMoved(e);
        } else {
            mouseMoved(canvas.toWorldX(e.getX()), canvas.toWorldY(e.getY()));
        }
    }

    /** World-coordinate move hook. */
    public void mouseMoved(double x, double y) {
        lastX = x;
        lastY = y;
    }
}
