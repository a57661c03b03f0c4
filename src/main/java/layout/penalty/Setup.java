package layout.penalty;

import layout.graph.NodeSet;

/** Per-run setup of the path search. */
public class Setup {
    /**
     * Consulted through BasePenalty.initialize once per run.
     */
    private final NodeSet nodeSet;

    public Setup(NodeSet nodeSet) {
        this.nodeSet = nodeSet;
    }

    public NodeSet getNodeSet() {
        return nodeSet;
    }
}
