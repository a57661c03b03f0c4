/*
 * Picks curved or straight geometry for an edge view's path, and when the style is on but nothing
 * is selected it first moves the view next to its node.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class DefaultPathCalculator implements PathCalculator {

    @Override
    public byte calculatePath(EdgeView view, ItemList selection, GeneralPath path, Point2D src, Point2D dst) {
        EdgeStyle doc = view.getStyle();
        boolean curve = doc.isEnabled();
        if(curve) {
            if(selection.isEmpty()){
                NodeView nview = view.getNode();
                double x = view.getLayout().getX(nview);
                double y = view.getLayout().getY(nview);
                // Moves the view 10 units plus the node height from the node's layout y: a node at
                // y=100 with height 30 puts the view at y=60.
                y -= 10;
                y -= nview.getHeight();
                view.setLocation(x, y);
            }
            // Curved geometry needs the style enabled and exactly one selected item; every other
            // case falls through to straight geometry.
            curve = selection.size()==1;
        }
        
        if(curve) {
            return PathGeometry.curve(view, path, src, dst);
        }else {
            return PathGeometry.straight(view, path, src, dst);
        }
    }
    
}
