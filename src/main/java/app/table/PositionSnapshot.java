package app.table;

import a.core.Resettable;

/**
 * Records the element's position at construction. Reset moves it to 0, 0 and locks it. Restore
 * unlocks it and moves it back.
 */
final class PositionSnapshot implements Resettable, Positioned
{
	private final double x;
	private final double y;
	private final NodeView element;
	private final ViewportTool viewportTool;
		
	PositionSnapshot(ViewportTool viewportTool, NodeView element)
	{
		this.viewportTool = viewportTool;
		this.x = element.getX();
		this.y = element.getY();
		this.element = element;
	}
		
	public double getX()
	{
		return x;
	}
		
	public double getY()
	{
		return y;
	}
	
	public void reset()
	{
		this.element.moveTo(0, 0);
		this.element.setLocked(true);
	}
		
	public void restore()
	{
		this.element.setLocked(false);
		this.element.moveTo(x, y);
	}
}
