package app.table;

import app.reflect.Node2;

/** Producer of the snap lines for one pair of nodes: a selected node and a fixed one. */
public abstract class BaseSnapLine {
    /**
     * Called once for each pair of a selected node and a fixed node.
     */
    protected abstract void addSnapLines(Node2 selected, Node2 fixed, boolean mirrored, double top,
                                         double bottom);
}
