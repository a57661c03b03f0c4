package org.priledor.tree;

import layout.PortInfo;

/** Per-edge data of the tree layout: port constraints of both ends and a mark. */
public class EdgeInfo {
    /**
     * Port constraint at the edge's source end; LayoutInfo gives edges without their own info a
     * shared any-side value.
     */
    private final PortInfo sourceInfo;
    private final PortInfo targetInfo;
    private boolean marked;

    /**
     * Both ends' port infos are fixed here; there are no setters for them.
     */
    public EdgeInfo(PortInfo sourceInfo, PortInfo targetInfo) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
    }

    public PortInfo getSourceInfo() {
        return sourceInfo;
    }

    public PortInfo getTargetInfo() {
        return targetInfo;
    }

    /** Marked edges get their labels on the other side. */
    public boolean isMarked() {
        return marked;
    }
}
