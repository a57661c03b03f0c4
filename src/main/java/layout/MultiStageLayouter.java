package layout;

import app.reflect.NodeCursor;

/**
 * A layouter whose core runs behind a node-size check (NodeSizeCheckLayouter) that is done once
 * per layout, even when such layouters are nested.
 */
public abstract class MultiStageLayouter implements Layouter {
    /**
     * Both entry points delegate to this wrapper, which is built around this layouter.
     */
    private final Layouter checked = new NodeSizeCheckLayouter(this);

    public void doLayout(LayoutGraph graph) {
        checked.doLayout(graph);
    }

    public boolean canLayout(LayoutGraph graph) {
        return checked.canLayout(graph);
    }

    /** Throws IllegalArgumentException for a node with a negative or undefined size. */
    static void checkNodeSizes(MultiStageLayouter layouter, LayoutGraph graph) {
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            double w = graph.getWidth(nc.node());
            double h = graph.getHeight(nc.node());
            // The negated test also rejects NaN, which fails every comparison. Infinity is checked
            // separately, and zero sizes pass.
            if (!(w >= 0 && h >= 0) || Double.isInfinite(w) || Double.isInfinite(h)) {
                throw new IllegalArgumentException("invalid node size " + w + " x " + h);
            }
        }
    }

    protected abstract void doLayoutCore(LayoutGraph graph);

    protected boolean canLayoutCore(LayoutGraph graph) {
        return true;
    }
}
