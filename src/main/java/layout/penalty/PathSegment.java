/*
 * Holds one step of a routed path as an immutable record: region, turn, side and a reversed flag,
 * fixed at construction. Each segment links back to its predecessor, so a whole path is read
 * backwards from its last segment, and BasePenalty prices paths segment by segment.
 */
package layout.penalty;

import layout.Side;

/** One step of a routed path, linked to its predecessor. */
public class PathSegment {
    /**
     * Only backward links are kept, so walking forward needs the chain collected first.
     */
    private final PathSegment previous;
    private final Group group;
    private final Bend bend;
    private final Side side;
    private final boolean reversed;

    public PathSegment(PathSegment previous, Group group, Bend bend, Side side, boolean reversed) {
        this.previous = previous;
        this.group = group;
        this.bend = bend;
        this.side = side;
        this.reversed = reversed;
    }

    public PathSegment getPrevious() {
        return previous;
    }

    public Group getGroup() {
        return group;
    }

    public Bend getBend() {
        return bend;
    }

    /** The side the segment runs along. */
    public Side getSideMask() {
        return side;
    }

    public boolean isReversed() {
        return reversed;
    }
}
