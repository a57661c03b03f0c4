package app.graph.layout2;

import java.awt.geom.GeneralPath;

/**
 * Scratch geometry of the table painters: the table's top and bottom, its right edge (where
 * rows end), the arrow decoration and one reusable outline path.
 */
class PainterGeometry {
    double top, bottom, right;
    boolean arrow;
    double arrowWidth = 8, arrowHeight = 12;
    /**
     * One path per instance, reused for every outline instead of being allocated each paint.
     */
    final GeneralPath path = new GeneralPath();
}
