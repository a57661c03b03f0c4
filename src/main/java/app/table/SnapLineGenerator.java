package app.table;

import app.reflect.Node2;
import java.util.Collection;
import java.util.Iterator;

/**
 * Makes the distance snap lines for moving nodes: equal-gap lines (when enabled) and mirrored
 * centre lines (when symmetric) between each selected node and each fixed node, reaching margin
 * beyond the pair's vertical extent.
 */
public class SnapLineGenerator {
    private final double margin;
    private final boolean enabled;
    private final boolean symmetric;

    public SnapLineGenerator(double margin, boolean enabled, boolean symmetric) {
        this.margin = margin;
        this.enabled = enabled;
        this.symmetric = symmetric;
    }

    /**
     * Adds the lines of every pair of a selected node and another fixed one to nodeLines, and the
     * plain gap lines also to segmentLines; a pair is skipped when its vertical extent is under 10.
     * SnapTool passes the unmoved nodes as both, so a moved node can keep their spacing.
     */
    public void generate(Graph graph, Collection selected, Collection fixed, Collection nodeLines,
                         Collection segmentLines) {
        // One adder is shared by all pairs, so every pair writes to the same two collections.
        BaseSnapLine adder = new SnapLineAdder(this, graph, nodeLines, segmentLines);
        for (Iterator it = selected.iterator(); it.hasNext(); ) {
            Node2 s = (Node2) it.next();
            NodeView sv = graph.getView(s);
            for (Iterator f = fixed.iterator(); f.hasNext(); ) {
                Node2 n = (Node2) f.next();
                NodeView fv = graph.getView(n);
                // Needed because selected and fixed can hold the same nodes; a node is never
                // paired with itself.
                if (n != s) {
                    // The vertical extent is the union of both boxes: y 0..20 and y 50..60 give
                    // 0..60.
                    adder.addSnapLines(s, n, false, Math.min(sv.getY(), fv.getY()),
                            Math.max(sv.getY() + sv.getHeight(), fv.getY() + fv.getHeight()));
                }
            }
        }
    }

    /**
     * Static accessors let SnapLineAdder read the settings.
     */
    static double getMargin(SnapLineGenerator g) {
        return g.margin;
    }

    static boolean isEnabled(SnapLineGenerator g) {
        return g.enabled;
    }

    static boolean isSymmetric(SnapLineGenerator g) {
        return g.symmetric;
    }
}
