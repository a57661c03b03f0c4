/*
 * Swing action that doubles its ZoomController's zoom each time it fires, reading the current
 * value first, e.g. 1.5 becomes 3.0.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * ZoomInAction doubles the zoom of its owner.
 *
 */
class ZoomInAction extends AbstractAction {

    private final ZoomController owner;

    ZoomInAction(ZoomController owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        owner.setZoom(owner.getZoom() * 2);
    }
}
