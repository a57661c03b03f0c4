package app.table;

import javax.swing.Timer;
import app.geom.Point;

/**
 * Tracks the mouse position and restarts a one-shot hover timer on each move.
 */
class HoverTracker extends ToolBase
{
	private final ViewCanvas owner;
	private final Timer hoverTimer;
	private Point hoverPoint;

	/**
	 * Create a hover tracker.
	 * @param canvas the owner providing the hover delay
	 */
	HoverTracker(ViewCanvas canvas)
	{
		super(canvas);
		this.owner = canvas;

		this.hoverTimer = new Timer(owner.getHoverDelay(), new HoverAction(this));
		hoverTimer.setRepeats(false);
	}

	public void mouseMoved(double x, double y) 
	{
		super.mouseMoved(x, y);
		hoverPoint = new Point(x, y);
		// Each move restarts the one-shot timer, so the hover action fires only after the pointer
		// rests for the owner's hover delay.
		hoverTimer.setInitialDelay(owner.getHoverDelay());
		hoverTimer.restart();
	}
}
