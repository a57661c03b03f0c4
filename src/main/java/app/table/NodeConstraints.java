package app.table;

import app.geom.Size;

/** Minimum and maximum size of a node realizer, consulted while a resize snaps; null means no limit. */
public interface NodeConstraints extends SizeConstraint {
    Size getMinSize();

    Size getMaxSize();

    /**
     * Answers the SizeConstraint query through getMinSize, so null still means no lower limit.
     */
    default Size getMinimumSize() {
        return getMinSize();
    }
}
