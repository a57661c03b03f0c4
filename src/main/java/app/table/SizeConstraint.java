package app.table;

import app.geom.Size;

/** Optional minimum size of a node realizer (NodeConstraints is the full form). */
public interface SizeConstraint {
    /** The forced minimum size, or null for none. */
    Size getMinimumSize();
}
