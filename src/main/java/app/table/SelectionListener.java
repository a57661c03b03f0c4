package app.table;

/**
 * Told when a node, edge or bend of a graph is selected or deselected.
 */
public interface SelectionListener {
    /**
     * Called once for each element whose selection state changed.
     */
    void onGraph2DSelectionEvent(SelectionEvent event);
}
