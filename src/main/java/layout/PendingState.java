package layout;

/** Saved original location and rotated alignment of a label while OrientationLayouter transforms it. */
final class PendingState {
    private final LocationInfo location;
    private final Direction alignment;

    /**
     * The marker argument is not kept.
     */
    PendingState(LocationInfo location, Direction alignment, AccessMarker marker) {
        this.location = location;
        this.alignment = alignment;
    }

    /**
     * Access is through static methods rather than getters.
     */
    static LocationInfo location(PendingState s) {
        return s.location;
    }

    static Direction alignment(PendingState s) {
        return s.alignment;
    }
}
