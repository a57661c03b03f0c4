/*
 * Replays a recorded mouse gesture into one of a canvas's mouse input modes. bind must run first
 * to store the canvas and panel. Both are held as weak references, so this binding does not keep
 * them alive. onEvent deactivates the model on every event, then replays only trigger events.
 * During a replay the panel's interaction is turned off, the press, drag, release and click are
 * sent in time order, and interaction is turned back on.
 */
package app.table;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.Iterator;

public class ToolBinding extends ActivatableModel implements GestureHandler {
    /**
     * Empty until bind is called, so replayGesture does nothing before then.
     */
    WeakReference editorRef = new WeakReference(null);
    WeakReference panelRef = new WeakReference(null);

    protected boolean isTriggerEvent(ToolEvent event) {
        // Fires on a click with a click count other than 1, or on a drag.
        return event.getId() == MouseEvent.MOUSE_CLICKED && event.getClickCount() != 1 || event.getId() == MouseEvent.MOUSE_DRAGGED;
    }

    public boolean accepts(ToolEvent event) {
        return this.isTriggerEvent(event);
    }

    public void onEvent(ToolEvent event) {
        // Deactivation happens even when the event is not a trigger.
        this.deactivate();
        if (this.isTriggerEvent(event)) {
            this.replayGesture(event);
        }

    }

    public void bind(Canvas canvas, InteractionPanel panel, NodeView view) {
        this.editorRef = new WeakReference(canvas);
        this.panelRef = new WeakReference(panel);
    }

    public boolean contains(double x, double y) {
        return false;
    }

    public Cursor cursorFor(ToolEvent event) {
        return null;
    }

    protected void replayGesture(ToolEvent event) {
        boolean done = NodeView.controlFlag;
        Canvas canvas = (Canvas)this.editorRef.get();
        InteractionPanel panel = (InteractionPanel)this.panelRef.get();
        // Does nothing if bind was never called or either object has been garbage collected.
        if (canvas != null && panel != null) {
            Object obj = event.getPayload();
            if (obj instanceof RecordedGesture) {
                RecordedGesture gesture = (RecordedGesture)obj;
                MouseInputMode tool = null;
                InputMode gestureOwner = gesture.getInputMode();

                // Walks up from the gesture's own input mode through its parents and takes the
                // first enabled MouseInputMode.
                while(gestureOwner != null) {
                    if (gestureOwner.isEnabled() && gestureOwner instanceof MouseInputMode) {
                        tool = (MouseInputMode)gestureOwner;
                        break;
                    }

                    gestureOwner = gestureOwner.getParent();
                }

                // If that chain has none, the first enabled MouseInputMode among the canvas's
                // input modes is used.
                if (tool == null) {
                    Iterator iter = canvas.inputModes();

                    search:
                    while(iter.hasNext()) {
                        gestureOwner = (InputMode)iter.next();
                        do {
                            if (!gestureOwner.isEnabled() || !(gestureOwner instanceof MouseInputMode)) {
                                continue search;
                            }

                            tool = (MouseInputMode)gestureOwner;
                        } while (done);
                        break;
                    }
                }

                if (tool != null) {
                    // Turned off before the replay so live input does not mix with the replayed
                    // events.
                    panel.setInteractive(false);
                    panel.resetInteraction();

                    // replay the recorded press, drag, release and click in their original order
                    label123: {
                        try {
                            long lastWhen;
                            // A replay needs a press with a positive timestamp. Each later event
                            // is sent only if it exists, its timestamp is strictly greater than
                            // the last one sent, and the tool is still enabled. For example, a
                            // press at 100, a drag at 100 and a release at 120 send the press and
                            // the release but skip the drag.
                            if (tool.isEnabled() && gesture.getPressEvent() != null && gesture.getPressEvent().getWhen() > 0L) {
                                lastWhen = gesture.getPressEvent().getWhen();
                                tool.mousePressed(gesture.getPressEvent());
                                if (tool.isEnabled() && gesture.getDragEvent() != null && gesture.getDragEvent().getWhen() > lastWhen) {
                                    lastWhen = gesture.getDragEvent().getWhen();
                                    tool.mouseDragged(gesture.getDragEvent());
                                }

                                if (!tool.isEnabled() || gesture.getReleaseEvent() == null || gesture.getReleaseEvent().getWhen() <= lastWhen) {
                                    break label123;
                                }

                                lastWhen = gesture.getReleaseEvent().getWhen();
                                tool.mouseReleased(gesture.getReleaseEvent());
                                if (!tool.isEnabled() || gesture.getClickEvent() == null || gesture.getClickEvent().getWhen() <= lastWhen) {
                                    break label123;
                                }

                                tool.mouseClicked(gesture.getClickEvent());
                                if (!done) {
                                    break label123;
                                }
                            }
                        } finally {
                            // Runs even if a handler throws, so the panel never stays
                            // non-interactive.
                            panel.setInteractive(true);
                        }

                        return;
                    }

                }
            }
        }
    }
}
