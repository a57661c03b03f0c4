/*
 * Holds alternative node views and forwards sizing and painting to the one currently selected, so
 * that one can be swapped for another without replacing the group. Each frame change on the group
 * is copied onto the selected view, and selecting a view gives it the group's current frame.
 */
package app.table;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/** Proxy realizer holding several alternative realizers; paints and sizes the selected one. */
public class NodeViewGroup extends NodeView {
    private final List realizers = new ArrayList();
    private NodeView selectedRealizer;

    public NodeViewGroup(NodeView first) {
        super(first);
        realizers.add(first);
        selectedRealizer = first;
    }

    public NodeView createCopy(NodeView original) {
        // The copy of the selected view becomes the new group's first and selected entry. The
        // other views are copied after it in list order, skipped only by identity.
        NodeViewGroup g = new NodeViewGroup(selectedRealizer.createCopy(original));
        for (int i = 0; i < realizers.size(); i++) {
            if (realizers.get(i) != selectedRealizer) {
                g.addRealizer(getRealizer(i).createCopy(original));
            }
        }
        return g;
    }

    public int realizerCount() { return realizers.size(); }
    public NodeView getRealizer(int i) { return (NodeView) realizers.get(i); }
    public NodeView getSelectedRealizer() { return selectedRealizer; }

    public void addRealizer(NodeView r) {
        realizers.add(r);
    }

    /** Replaces the i-th realizer; a replaced selected realizer is replaced as selected too. */
    public void setRealizer(int i, NodeView r) {
        // List.set returns the displaced view, so the new view becomes selected only when it
        // replaces the selected one.
        if (realizers.set(i, r) == selectedRealizer) {
            setSelectedRealizer(r);
        }
    }

    public void setSelectedRealizer(NodeView r) {
        // A view not yet in the list is appended, so the selected view is always one of the
        // group's entries.
        if (!realizers.contains(r)) {
            realizers.add(r);
        }
        selectedRealizer = r;
        r.setFrame(x, y, width, height);
    }

    public void setFrame(double x, double y, double w, double h) {
        super.setFrame(x, y, w, h);
        if (selectedRealizer != null) {
            selectedRealizer.setFrame(x, y, w, h);
        }
    }

    protected void paintNode(Graphics2D g, boolean sloppy) {
        // Copies the group's own selection flag to the view first, so it paints its selected
        // state.
        selectedRealizer.setSelected(selected);
        selectedRealizer.paintNode(g, sloppy);
    }
}
