package app.table.tree;

/** Reads the "consider labels" switch of a group realizer (see ConsiderLabelsRealizer). */
public interface LabelAwareRealizer {
    /**
     * True when node labels count toward the minimum bounds.
     */
    boolean isConsiderLabels();
}
