package layout.penalty;

import app.geom.Box;
import app.reflect.Edge;

/** Per-edge data of the path search: the edge, the routing context and the regions at its ends. */
class Prep {
    private final Edge edge;
    private final BasePenalty.Context layout;
    private final Group sourceGroup;
    private final Group targetGroup;

    Prep(Edge edge, BasePenalty.Context layout, Group sourceGroup, Group targetGroup) {
        this.edge = edge;
        this.layout = layout;
        this.sourceGroup = sourceGroup;
        this.targetGroup = targetGroup;
    }

    Edge getEdge() {
        return edge;
    }

    BasePenalty.Context getLayout() {
        return layout;
    }

    Group getSourceGroup() {
        return sourceGroup;
    }

    Group getTargetGroup() {
        return targetGroup;
    }

    /** The region lies inside the source or the target region of the edge. */
    boolean isWithin(Group g) {
        // True when either end region contains the region completely.
        return sourceGroup.getBounds().contains(g.getBounds()) || targetGroup.getBounds().contains(g.getBounds());
    }

    /** The region touches neither end region. */
    boolean isOutside(Group g) {
        // A region can be neither within nor outside, e.g. one that partly overlaps an end region.
        Box b = g.getBounds();
        return !b.intersects(sourceGroup.getBounds()) && !b.intersects(targetGroup.getBounds());
    }
}
