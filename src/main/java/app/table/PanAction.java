/*
 * Pans a view one step in a fixed direction each time the action fires. A repeating Swing Timer
 * that calls this same action every 30 ms after a 300 ms initial delay lets a held control keep
 * panning; starting and stopping the timer is left to the caller through getTimer. Direction codes
 * 1, 4 and 8 mean up, right and left, and any other byte means down, both for the tooltip and for
 * the movement.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

class PanAction extends AbstractAction 
{
    final Timer timer;
    
    private final byte direction;

    private final PanTool pt;
    
    public PanAction(PanTool pan, byte direction, Icon ico) {
        this.pt = pan;
        this.direction = direction;
        
        if(ico != null)
            putValue(SMALL_ICON, ico);

        switch(this.direction) {
            case 1:
                putValue(SHORT_DESCRIPTION, "Navigate Up");
                break;

            case 4:
                putValue(SHORT_DESCRIPTION, "Navigate Right");
                break;

            default:
                putValue(SHORT_DESCRIPTION, "Navigate Down");
                break;

            case 8:
                putValue(SHORT_DESCRIPTION, "Navigate Left");
                break;
        }
        
        timer = new Timer(30, this);
        timer.setRepeats(true);
        timer.setInitialDelay(300);
    }

    public void actionPerformed(ActionEvent ae) {
        // The new centre is the current centre plus the step; a negative y moves it up.
        Point2D p0 = pt.view.getViewCenter();

        double str = pt.getPanStep();
        double mx, my;
        
        switch(this.direction) {
            case 1:
                mx = 0.0;
                my = -str;
                break;
                
            case 4:
                mx = str;
                my = 0.0;
                break;
                
            default:
                mx = 0.0;
                my = str;
                break;
                
            case 8:
                mx = - str;
                my = 0.0;
                break;
        }

        // When the tool reports zoom, the step is divided by the view's zoom: a step of 20 at zoom
        // 2 moves the centre by 10.
        if(PanTool.isZoomed(pt)) {
            mx /= pt.view.getZoom();
            my /= pt.view.getZoom();
        }
        pt.view.setViewCenter(p0.getX() +  mx, p0.getY() + my);
        // setViewCenter alone is followed by updateView here so that each timer tick shows up on
        // screen.
        pt.view.updateView();
    }
    
    public byte getDirection() { return direction; }
    
    public Timer getTimer() { return this.timer; }
}
