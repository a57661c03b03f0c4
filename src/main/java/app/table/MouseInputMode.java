package app.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * An input mode that handles mouse events; by default it ignores them all.
 */
public abstract class MouseInputMode extends InputMode implements MouseListener, MouseMotionListener {
    /**
     * Empty defaults let a subclass override just the events it needs and ignore the rest.
     */
    public void mousePressed(MouseEvent e) {}
    public void mouseDragged(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
}
