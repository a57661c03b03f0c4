/*
 * Lists a graph's nodes and edges for a LayerPainter, optionally ordered by the painter's layer
 * numbers, and holds its on/off switches. iterator takes the elements from DefaultLayer.elements
 * and sorts them by layerOf only while visible is set, which asks the owner for each element's
 * layer.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Node2;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Node or edge layer set of a LayerPainter: the graph's edges and nodes, sorted by the painter's
 * layer numbers (stable) when painting by layers, plus the painter's switches.
 */
public class LayerSet extends DefaultLayer {
    private final LayerPainter owner;

    private boolean visible;

    private boolean flagged = true;

    private boolean enabled;

    private boolean labelsVisible = true;

    private boolean painted = true;

    public LayerSet(LayerPainter owner) {
        this.owner = owner;
    }

    public Iterator iterator(final PaintContext graph, int mask) {
        List list = elements(graph, mask);
        if (visible) {
            // The sort is stable, so elements sharing a layer keep the order elements gave; layers
            // 2, 1, 2 become 1, 2, 2 with both 2s in their first order.
            Collections.sort(list, new Comparator() {
                public int compare(Object a, Object b) {
                    return layerOf(graph, a) - layerOf(graph, b);
                }
            });
        }
        return list.iterator();
    }

    int layerOf(PaintContext graph, Object o) {
        // Anything that is not a Node2 is cast to Edge, so the list may hold only nodes and edges.
        return o instanceof Node2 ? owner.getLayer(graph, (Node2) o) : owner.getLayer(graph, (Edge) o);
    }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean f) { visible = f; }

    public boolean isFlagged() { return flagged; }

    public void setFlagged(boolean f) { flagged = f; }

    /**
     * Reports the same flag as isFlagged.
     */
    public boolean isActive() { return flagged; }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean f) { enabled = f; }

    public void setLabelsVisible(boolean f) { labelsVisible = f; }

    public void setPainted(boolean f) { painted = f; }

    /**
     * Reports the flag that setPainted sets.
     */
    public boolean isSelected() { return painted; }
}
