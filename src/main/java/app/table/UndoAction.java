/*
 * Swing action labelled Undo that starts disabled. Performing it calls undo on the manager and
 * then UndoManager.refreshActions for that manager.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class UndoAction extends AbstractAction {

    private final UndoManager manager;
    private static final long seed =
        ChainHelper.combine(3389052255839507596L,
                -6224600171001795191L,
                null)
                   .advance(147291244074978L);

    UndoAction(UndoManager h) {
        super("Undo");

        final long key = seed ^ 0x1DDBC2A691B2L;
        manager = h;
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        manager.undo();
        UndoManager.refreshActions(manager);
    }
}
