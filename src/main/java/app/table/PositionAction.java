/*
 * Swing action that, each time it fires, asks its PositionController for a target derived from the
 * event and applies position code 3 to it.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * PositionAction forwards a position request to its owner.
 *
 */
class PositionAction extends AbstractAction {

    private final PositionController owner;

    PositionAction(PositionController owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
       owner.applyPosition((byte) 3, owner.resolveTarget(actionEvent));
    }
}
