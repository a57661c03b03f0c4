package app.table;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Overview of a viewed Canvas: shows the same graph fitted into itself with the viewed area
 * framed; a click or drag scrolls the viewed canvas there, and with the client property
 * "Overview.AllowKeyboardNavigation" set to Boolean.TRUE the keys zoom and pan it.
 */
public class Diagram extends Canvas {
    /** The viewed canvas; canvasView is the same view. */
    final Canvas canvas;
    final Canvas canvasView;
    private final ScrollAnimator animator = new ScrollAnimator(this);

    public Diagram(Canvas viewed) {
        // Shows the viewed canvas's own graph, not a copy of it.
        super(viewed.getGraph());
        canvas = viewed;
        canvasView = viewed;
        setInteractive(false);
        // Focusable so the key handler receives keys; a mouse press requests the focus.
        setFocusable(true);
        addKeyListener(new OverviewKeyHandler(this));
        MouseAdapter jump = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                requestFocusInWindow();
                // A press scrolls just as a drag does, so a single click is enough to jump.
                mouseDragged(e);
            }

            public void mouseDragged(MouseEvent e) {
                // A step fraction of 1 covers the whole distance in one step.
                panTo(toWorldX(e.getX()), toWorldY(e.getY()), 1);
            }
        };
        addMouseListener(jump);
        addMouseMotionListener(jump);
        // Repaints on every property change of the viewed canvas, so the frame follows it.
        viewed.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                repaint();
            }
        });
    }

    /** Scrolls the viewed canvas so that world point (x, y) comes to its centre, by stepFraction per tick. */
    public void panTo(double x, double y, double stepFraction) {
        double z = canvas.getZoom();
        // Moves back by half the viewed size in world units: a width of 800 at zoom 2 starts 200
        // units left of x.
        animator.animateTo(x - canvas.getWidth() / (2 * z), y - canvas.getHeight() / (2 * z), stepFraction);
    }

    protected void paintComponent(Graphics g) {
        // Refits before every paint, so the whole graph stays in view as it grows.
        fit(3);
        super.paintComponent(g);
        Rectangle2D r = canvas.getVisibleRect2D();
        Point2D p = getPosition();
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.red);
        // Converts world to overview pixels by subtracting this view's position and then scaling
        // by its zoom: x 150, position 100 and zoom 0.5 give pixel 25.
        g2.drawRect((int) ((r.getX() - p.getX()) * getZoom()), (int) ((r.getY() - p.getY()) * getZoom()),
                (int) (r.getWidth() * getZoom()), (int) (r.getHeight() * getZoom()));
    }
}
