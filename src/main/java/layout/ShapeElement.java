package layout;

import app.geom.Point;

/** The shape part of a label layout. */
public interface ShapeElement {
    /** Moves the shape so that its centre is at the point. */
    void setCenter(Point center);
}
