/*
 * Eases a diagram canvas toward a target position on a repeating 20 ms Swing timer. Each tick
 * covers the fraction given to animateTo of the distance still left.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.Timer;

final class ScrollAnimator implements ActionListener {

    private final Timer timer;

    private long deadline;

    private double progress;

    private Point2D.Double target;

    private final Diagram diagram;

    public ScrollAnimator(Diagram diagram) {
        super();
        this.diagram = diagram;

        target = new Point2D.Double(0, 0);

        timer = new Timer(20, this);
        timer.setRepeats(true);

        timer.setDelay(20);
    }

    /**
     * Example: progress 0.5, scale 1, start 0 and target 100 give positions 50, 75, 87.5 and
     * 93.75, then 96.875. At that point 3.125 remains, which is under 5, so it snaps to 100.
     */
    public void actionPerformed(ActionEvent evt) {
        Point2D pos = diagram.canvas.getPosition();
        double scale = diagram.canvas.getScale();

        double dx = target.x - pos.getX();
        double dy = target.y - pos.getY();

        double x = pos.getX() + (dx * progress);
        double y = pos.getY() + (dy * progress);

        double nx = target.x - x;
        double ny = target.y - y;

        // snap to the target when the step is complete, the time is up
        // or less than 5 pixels remain
        if ((progress >= 1) ||
                (System.currentTimeMillis() > deadline) ||
                ((Math.max(Math.abs(nx), Math.abs(ny)) * scale) < 5)) {
            timer.stop();

            x = target.x;
            y = target.y;
        }

        diagram.canvas.setPosition(x, y);
        diagram.canvas.refresh();
    }

    public void animateTo(double x, double y, double scaleFactor) {
        target.x = x;
        target.y = y;

        progress = scaleFactor;
        // Calling again while running changes the target and restarts the 500 ms limit without
        // restarting the timer.
        deadline = System.currentTimeMillis() + 500;

        if (!timer.isRunning()) {
            timer.start();
        }
    }
}
