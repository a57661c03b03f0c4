package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/** Path calculator part of a connector configuration: writes the edge's path through its bends. */
public interface PathCalculator {
    /**
     * Writes into path; the returned byte is a path kind such as PathGeometry.STRAIGHT.
     */
    byte calculatePath(EdgeView view, ItemList bends, GeneralPath path, Point2D source, Point2D target);
}
