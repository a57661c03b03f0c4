package app.table;

import java.awt.Graphics2D;

/**
 * Callback that draws a realizer's hot spots onto the given graphics.
 */
public interface HotSpotPainter {

    /**
     *  Paints hot spots of the realizer
     */
    public void paintHotSpots(NodeView r, Graphics2D gfx);
}
