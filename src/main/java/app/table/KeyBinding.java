package app.table;

import java.awt.Component;

/**
 * A keyboard trigger on a component: while listening, releasing the bound key runs the action.
 */
public class KeyBinding {
    final Component component;
    private final int keyCode;
    private final Runnable action;
    private boolean listening;
    private KeyReleaseHandler handler;

    public KeyBinding(Component component, int keyCode, Runnable action) {
        this.component = component;
        this.keyCode = keyCode;
        this.action = action;
    }

    /** Starts listening; the release handler is installed once and removes itself after stop. */
    public void start() {
        listening = true;
        // The listener is added at most once; a repeated start only sets the flag again.
        if (handler == null) {
            handler = new KeyReleaseHandler(this);
            component.addKeyListener(handler);
        }
    }

    public void stop() {
        // Only clears the flag; the key listener stays on the component.
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    void fire() {
        action.run();
    }

    static int keyCodeOf(KeyBinding b) {
        return b.keyCode;
    }

    /**
     * Lets the handler replace or drop the reference; with null, the next start installs a new
     * one.
     */
    static void setHandler(KeyBinding b, KeyReleaseHandler h) {
        b.handler = h;
    }
}
