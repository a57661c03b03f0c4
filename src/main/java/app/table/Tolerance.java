package app.table;

/**
 * The hit at a world point as drop handling and hit locators name it; see HitInfo.
 */
public class Tolerance extends HitInfo {
    /**
     * Passes the graph and world coordinates straight to HitInfo.
     */
    public Tolerance(PaintContext graph, double x, double y) {
        super(graph, x, y);
    }
}
