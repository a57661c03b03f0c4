package layout.penalty;

import app.reflect.Edge;
import java.util.HashMap;
import java.util.Map;
import layout.LayoutGraph;

/**
 * A cost contribution of the edge-routing path search: initialize once per run, start(prep) per
 * edge, computePenalty per segment, applyPenalty per expansion, reset at the end. Named values
 * noted with record/recordValue can be read back with recorded(name).
 */
abstract class BasePenalty {
    /**
     * Set by start and cleared by reset, so it is null outside an edge.
     */
    private Context layout;
    private Prep current;
    private final Map<String, Double> values = new HashMap<String, Double>();

    /** Starts routing an edge; sets the context before prepare, which need not call super. */
    final void start(Prep prep) {
        // Set before prepare, so overrides of prepare can already use getLayout and getCurrent.
        current = prep;
        layout = prep.getLayout();
        prepare(prep);
    }

    /**
     * Also drops recorded values, so sums never carry into the next run. Overrides should call
     * super.
     */
    protected void reset() {
        current = null;
        layout = null;
        values.clear();
    }

    protected void initialize(Setup setup) {
    }

    protected void prepare(Prep prep) {
    }

    protected abstract double computePenalty(PathSegment seg);

    /** Adds each candidate's bend penalty to its distance. */
    void applyPenalty(PathSegment seg, Group sourceGroup, Anchor[] sourceAnchors, Bend[] bends,
            double[] distances, double[] targetDistances) {
        // sourceAnchors and bends are read in parallel with distances and must be at least as
        // long.
        for (int i = 0; i < distances.length; i++) {
            // Each penalty sees its candidate's distance before that penalty is added.
            distances[i] += computeBendPenalty(seg, sourceGroup, sourceAnchors[i], bends[i], distances[i]);
        }
    }

    /**
     * Zero unless overridden, so only subclasses that override this add bend costs.
     */
    protected double computeBendPenalty(PathSegment seg, Group group, Anchor anchor, Bend bend, double distance) {
        return 0;
    }

    protected Context getLayout() {
        return layout;
    }

    protected Prep getCurrent() {
        return current;
    }

    /** Notes the last value of a named cost. */
    protected void record(String name, double value, boolean flag) {
        // Overwrites any earlier value of that name.
        values.put(name, value);
    }

    /** Adds to a named cost. */
    protected void recordValue(String name, double value, boolean flag) {
        // A new name starts at 0: two calls adding 2 give 4.
        values.put(name, recorded(name) + value);
    }

    double recorded(String name) {
        Double v = values.get(name);
        // A name never recorded reads as 0.
        return v == null ? 0 : v;
    }

    /** Routing context: options, layout graph and per-edge port info. */
    static class Context {
        private final Options options;
        private final LayoutGraph graph;
        /**
         * An edge without set info returns null.
         */
        private final Map<Edge, GroupInfo> infos = new HashMap<Edge, GroupInfo>();

        Context(Options options, LayoutGraph graph) {
            this.options = options;
            this.graph = graph;
        }

        Options getOptions() {
            return options;
        }

        LayoutGraph getGraph() {
            return graph;
        }

        GroupInfo getGroupInfo(Edge edge) {
            return infos.get(edge);
        }

        void setGroupInfo(Edge edge, GroupInfo info) {
            infos.put(edge, info);
        }
    }

    /** Penalty and spacing options of a routing run. */
    static class Options {
        private final double selfloopBendPenalty;
        private final double groupEdgeDistance;
        private final double nodeSpacing;
        private final double nodeCrossingPenalty;

        Options(double selfloopBendPenalty, double groupEdgeDistance, double nodeSpacing, double nodeCrossingPenalty) {
            this.selfloopBendPenalty = selfloopBendPenalty;
            this.groupEdgeDistance = groupEdgeDistance;
            this.nodeSpacing = nodeSpacing;
            this.nodeCrossingPenalty = nodeCrossingPenalty;
        }

        double getSelfloopBendPenalty() {
            return selfloopBendPenalty;
        }

        double getGroupEdgeDistance() {
            return groupEdgeDistance;
        }

        double getNodeSpacing() {
            return nodeSpacing;
        }

        double getNodeCrossingPenalty() {
            return nodeCrossingPenalty;
        }
    }
}
