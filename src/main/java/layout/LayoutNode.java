package layout;

import app.geom.OrientedBox;

/** A label placed in a tree block beside an edge; its location info is its block placement. */
public class LayoutNode extends LabelLayoutData {
    public LayoutNode(OrientedBox box, LocationInfo location) {
        super(box, location);
    }

    /**
     * Returns the LocationInfo given at construction.
     */
    public NodeLayoutData getData() {
        return getLocationInfo();
    }
}
