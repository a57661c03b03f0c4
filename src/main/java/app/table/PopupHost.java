package app.table;

import javax.swing.JPopupMenu;

/**
 * Runs some work once a popup menu it shows has closed and the closing event is over.
 */
public class PopupHost {
    private final Runnable work;
    /**
     * The only action that may run the work; PendingAction checks against it.
     */
    private PendingAction pending;

    public PopupHost(Runnable work) {
        this.work = work;
    }

    /** Makes the next closing of menu run the work. */
    public void attach(JPopupMenu menu) {
        // Each call adds one more listener; the work runs through this host's pending action.
        menu.addPopupMenuListener(new PopupCloseListener(this));
    }

    void runWork() {
        work.run();
    }

    static void setPendingAction(PopupHost host, PendingAction action) {
        host.pending = action;
    }

    static PendingAction getPendingAction(PopupHost host) {
        return host.pending;
    }
}
