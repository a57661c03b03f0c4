/*
 * Listens to a popup menu on the host's behalf. Opening clears the host's pending action. Closing
 * detaches this listener, stores a new PendingAction on the host and queues it on the Swing event
 * thread via invokeLater.
 */
package app.table;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupCloseListener implements PopupMenuListener {
    private final PopupHost owner;

    PopupCloseListener(PopupHost host) {
        owner = host;
    }

    public void popupMenuCanceled(PopupMenuEvent e) {}

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        PopupHost.setPendingAction(owner, null);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        JPopupMenu menu = (JPopupMenu) e.getSource();
        // Detaches itself, so later closes of this menu no longer reach this listener.
        menu.removePopupMenuListener(this);
        PendingAction action = new PendingAction(this);
        PopupHost.setPendingAction(owner, action);
        SwingUtilities.invokeLater(PopupHost.getPendingAction(owner));
    }

    // Accessor for the host this listener belongs to.
    static PopupHost getOwner(PopupCloseListener listener) {
        return listener.owner;
    }
}
