package app.table;

/**
 * The hit at a canvas point as HitLocator and EdgeCreator return it; see HitInfo.
 */
public class HitResult extends HitInfo {
    public HitResult(PaintContext graph, double x, double y) {
        // Same hit rules as HitInfo: a node first, else an edge.
        super(graph, x, y);
    }
}
