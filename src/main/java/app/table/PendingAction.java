package app.table;

/**
 * The post-popup work queued by a PopupCloseListener; it runs only while it is still its host's
 * pending action (reopening the menu clears that).
 */
class PendingAction implements Runnable {
    private final PopupCloseListener listener;

    PendingAction(PopupCloseListener listener) {
        this.listener = listener;
    }

    public void run() {
        PopupHost host = PopupCloseListener.getOwner(listener);
        // An action cleared by reopening the menu does nothing. Clearing before running lets the
        // work run at most once per action.
        if (PopupHost.getPendingAction(host) == this) {
            PopupHost.setPendingAction(host, null);
            host.runWork();
        }
    }
}
