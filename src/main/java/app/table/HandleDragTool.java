/*
 * Forwards mouse events to a component only when they hit a shape handle. The event position is
 * mapped to world coordinates, the handle's hit test supplies the point to use, and
 * ComponentTool.forward receives that point.
 */
package app.table;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

final class HandleDragTool extends ComponentTool
{
	private final ShapeHandle handle;
	private final ViewController viewController;

	HandleDragTool(ViewController viewController, ShapeHandle handle, JComponent component)
	{
		super(viewController, component);
		this.viewController = viewController;
		this.handle = handle;
	}
	
	public void handleEvent(MouseEvent event, int action)
	{
		Rectangle2D.Double bounds = new Rectangle2D.Double();
		handle.getBounds(bounds);
		double x = viewController.toWorldX(event.getX());
		double y = viewController.toWorldY(event.getY());
		Point coordinate = new Point();
		// hitTest writes the forwarded position into coordinate; events that miss the handle are
		// dropped.
		boolean hit = handle.hitTest(getComponent(), x, y, coordinate);
		if (hit)
		{
			super.forward(getComponent(), event, coordinate.x, coordinate.y, action);
		}
	}

	public Cursor getCursor()
	{
		return getComponent().getCursor();
	}
}
