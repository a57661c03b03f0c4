/*
 * Moves a canvas position in fixed steps, one per action event, along the direction given to
 * setDirection, and tracks a point held at a fixed offset from that position. attachTo binds a
 * canvas and records the offset. start and stop add and remove a listener edge on the canvas, and
 * the attached flag keeps it from being added twice. A new attachment starts with a zero
 * direction, so ticks cause no motion until setDirection is called.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import app.geom.Point;
import app.geom.Vector2;

public class NodeMover implements ActionListener {

    private double distance;
    private double dirX;
    private double dirY;
    private double unitX;
    private double unitY;

    private double offsetX;
    private double offsetY;

    private boolean moving;
    private boolean attached;

    private Canvas canvas;
    private Edge listener;

    private double speed = 1.0;

    public NodeMover(Canvas n, double x, double y) {
        super();

        listener = new MoverIndicator(this);

        attachTo(n, x, y);
    }

    /**
     * Example: a point at x 110 with the canvas at x 100 gives offsetX 10, so getTargetPoint
     * follows the canvas 10 units to its right. A null canvas changes nothing. Rebinding detaches
     * the listener, so start must be called again.
     */
    public void attachTo(Canvas n, double x, double y) {
        if (n != null) {
            if (attached && (canvas != null) && (listener != null)) {
                canvas.removeListener(listener);
                attached = false;
            }

            canvas = n;

            // This needs `canvas` to be set already, since setDirection calls refresh on it.
            setDirection(0.0, 0.0);

            moving = true;
            offsetY = y - n.getPosition().getY();
            offsetX = x - n.getPosition().getX();
            dirX = 0.0;
            dirY = 0.0;
            unitX = 0.0;
            unitY = 0.0;
        }
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getSpeed() {
        return speed;
    }

    public void setListener(Edge listener) {
        if (attached && (canvas != null) && (this.listener != null)) {
            canvas.removeListener(this.listener);
            attached = false;
        }

        this.listener = listener;
    }

    public Edge getListener() {
        return listener;
    }

    public void start() {
        if (canvas != null) {
            if (!attached && (listener != null)) {
                canvas.addListener(listener);
                attached = true;
            }

            canvas.refresh();
        }
    }

    public void stop() {
        if (canvas != null) {
            if (attached) {
                canvas.removeListener(listener);
                attached = false;
            }

            canvas.refresh();
        }
    }

    /**
     * Example: (3, 4) gives length 5, unit (0.6, 0.8) and, at speed 1, a step of sqrt(5), about
     * 2.236. The zero vector gives a zero unit and so no motion. Speed is read here, so setSpeed
     * takes effect only at the next call.
     */
    public void setDirection(double x, double y) {
        double length = Math.sqrt(x * x + y * y);

        dirX = x;
        dirY = y;

        if (length == 0) {
            unitX = 0;
            unitY = 0;

            if (NodeView.FLAG) {
                unitX = x / length;
                unitY = y / length;
            }
        } else {
            unitX = x / length;
            unitY = y / length;
        }

        distance = speed * Math.sqrt(length);

        canvas.refresh();
    }

    public Vector2 getDirection() {
        return new Vector2(unitX, unitY);
    }

    public void actionPerformed(ActionEvent e) {
        moveStep();
        canvas.refresh();
    }

    /**
     * With the example above, each tick adds about (1.342, 1.789) to the position.
     */
    private void moveStep() {
        Point2D p = canvas.getPosition();

        canvas.setPosition((p.getX() + (unitX * distance)),
            (p.getY() + (unitY * distance)));
    }

    public Point getTargetPoint() {
        double x = (canvas.getPosition().getX() + offsetX);
        double y = (canvas.getPosition().getY() + offsetY);

        return new Point(x, y);
    }

    static Canvas getCanvas(NodeMover mover) {
        return mover.canvas;
    }

    static double getOffsetX(NodeMover mover) {
        return mover.offsetX;
    }

    static double getOffsetY(NodeMover mover) {
        return mover.offsetY;
    }

    static double getDirX(NodeMover mover) {
        return mover.dirX;
    }

    static double getDirY(NodeMover mover) {
        return mover.dirY;
    }

    static double getUnitX(NodeMover mover) {
        return mover.unitX;
    }

    static double getUnitY(NodeMover mover) {
        return mover.unitY;
    }
}
