package app.reflect;

/**
 * The current node selection of a view.
 */
public interface Selection {
    /**
     * True when the view has no node selected.
     */
    boolean isEmpty();
}
