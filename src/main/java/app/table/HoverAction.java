package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fires when the pointer has rested for the hover delay: the tracker's canvas shows the label text
 * of the node under the pointer as its tool tip, or no tip away from labelled nodes.
 */
class HoverAction implements ActionListener {
    private final HoverTracker tracker;

    HoverAction(HoverTracker tracker) {
        this.tracker = tracker;
    }

    public void actionPerformed(ActionEvent e) {
        Canvas c = tracker.canvas;
        if (c == null) {
            return;
        }
        HitInfo hit = new HitInfo(c.getGraph(), tracker.lastX, tracker.lastY);
        NodeView v = hit.isNode() ? c.getGraph().getNodeView(hit.getNode()) : null;
        c.setToolTipText(v != null && v.labelCount() > 0 ? v.getLabelText() : null);
    }
}
