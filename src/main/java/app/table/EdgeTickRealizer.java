/*
 * A snap edge that also draws a tick of length tickSize at the middle of the part of its range
 * that lies inside the clip. It also draws a connecting line from the location to that tick.
 */
package app.table;

import a.geom.Point;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class EdgeTickRealizer extends SnapEdge {
    /**
     * Length of the tick, in the same units as the location and the bounds.
     */
    private final double tickSize;

    EdgeTickRealizer(byte orientation,byte type,Point point,double min,double max,Object tag,double weight,double tickSize) {
        super(orientation,type,point,min,max,tag,weight);
        this.tickSize = tickSize;
    }

    /**
     * The rectangle grows on every side by the truncated tick size, so 4.7 grows it by 4: a 10x10
     * rectangle becomes 18x18, starting 4 units further left and up.
     */
    protected Rectangle getBounds(Rectangle2D boundingRect) {
        Rectangle rect = super.getBounds(boundingRect);
        rect.grow((int)tickSize, (int)tickSize);
        return rect;
    }


    protected void paintTicks(Graphics2D gfx, Rectangle2D clipBounds) {
        boolean flag = NodeView.debug;
        double ds;
        double de;
        Point pt = getLocation();
        // Directions 1 and 2 run along x and put the tick above or below; 4 and 8 run along y and
        // put it left or right. With the debug flag off, each case returns after drawing, and any
        // other value draws nothing.
        switch (getDirection()) {
            case 1:
                // The range is clipped to the visible area before the midpoint is taken: lower 0,
                // upper 100, clip x 20 and width 200 give ds 20, de 100, so the tick sits at x 60.
                ds = Math.max(getLowerBound(), clipBounds.getX());
                de = Math.min(getUpperBound(), clipBounds.getX() + clipBounds.getWidth());
                LineRenderer.drawLine(gfx, (ds + de) * 0.5, pt.y, (ds + de) * 0.5, pt.y - tickSize);
                // The connector runs at tick height from the location's x to the tick, joining
                // both ends.
                gfx.draw(new Line2D.Double(pt.x, pt.y - tickSize, (ds + de) * 0.5, pt.y - tickSize));
                if(!flag) return;
            case 2:
                ds = Math.max(getLowerBound(), clipBounds.getX());
                de = Math.min(getUpperBound(), clipBounds.getX() + clipBounds.getWidth());
                LineRenderer.drawLine(gfx, (ds + de) * 0.5, pt.y, (ds + de) * 0.5, pt.y + tickSize);
                gfx.draw(new Line2D.Double(pt.x, pt.y + tickSize, (ds + de) * 0.5, pt.y + tickSize));
                if(!flag) return;
            case 4:
                ds = Math.max(getLowerBound(), clipBounds.getY());
                de = Math.min(getUpperBound(), clipBounds.getY() + clipBounds.getHeight());
                LineRenderer.drawLine(gfx, pt.x, (ds + de) * 0.5, pt.x - tickSize, (ds + de) * 0.5);
                gfx.draw(new Line2D.Double(pt.x - tickSize, pt.y, pt.x - tickSize, (ds + de) * 0.5));
                if(!flag) return;
            case 8:
                ds = Math.max(getLowerBound(), clipBounds.getY());
                de = Math.min(getUpperBound(), clipBounds.getY() + clipBounds.getHeight());
                LineRenderer.drawLine(gfx, pt.x, (ds + de) * 0.5, pt.x + tickSize, (ds + de) * 0.5);
                gfx.draw(new Line2D.Double(pt.x + tickSize, pt.y, pt.x + tickSize, (ds + de) * 0.5));
        }
    }

}
