package app.table.tree;

/** A group realizer whose minimum bounds may include its node labels. */
public interface ConsiderLabelsRealizer {
    /**
     * When true, the minimum bounds may grow to fit the node labels.
     */
    void setConsiderLabels(boolean considerLabels);
}
