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
        // Without a canvas there is nothing to show a tip on.
        if (c == null) {
            return;
        }
        // lastX and lastY are world coordinates, as HitInfo expects. They are turned back into
        // view coordinates for the event below.
        HitInfo hit = new HitInfo(c.getGraph(), tracker.lastX, tracker.lastY);
        NodeView v = hit.isNode() ? c.getGraph().getNodeView(hit.getNode()) : null;
        // Null removes the tip, both off nodes and on nodes without labels.
        c.setToolTipText(v != null && v.labelCount() > 0 ? v.getLabelText() : null);
        // the tool tip manager hears of the new text at the resting pointer, as if it had moved there
        javax.swing.ToolTipManager.sharedInstance().mouseMoved(new java.awt.event.MouseEvent(c,
                java.awt.event.MouseEvent.MOUSE_MOVED, e.getWhen(), 0, c.worldToViewX(tracker.lastX),
                c.worldToViewY(tracker.lastY), 0, false));
    }
}
