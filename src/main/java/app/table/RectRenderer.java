package app.table;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The rectangle painter under the name PaintRectPainter uses; see RectShape.
 */
public class RectRenderer extends RectShape {
    public RectRenderer(Color fill, Color outline) {
        super(fill, outline);
    }

    /**
     * Same as boundsOf: the integer bounds grown by one for the outline.
     */
    Rectangle rectBounds(Rectangle2D r) {
        return boundsOf(r);
    }
}
