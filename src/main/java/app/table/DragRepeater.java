package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * On each action event, scrolls the target by the stored offset and replays the stored press as a
 * drag, so the drag keeps updating while the mouse is held still.
 */
final class DragRepeater implements ActionListener
{
	MouseEvent pressEvent;
	int offsetX;
	int offsetY;
	private final DragController controller;

	DragRepeater(DragController controller)
	{
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (controller.target != null)
		{
			Point2D t = controller.target.getOrigin();
			// The offset is divided by three times the scale, e.g. offsetX 30 at scale 2 moves the
			// origin 5 per tick.
			double s = controller.target.getScale();
			// shift the origin by the offset, scaled down by the zoom
			controller.target.setOrigin(
					t.getX() + offsetX / (s * 3),
					t.getY() + offsetY / (s * 3));
			controller.target.refresh();
			// re-dispatch the stored event as a drag at the same position
			MouseEvent invented = null;
			if (pressEvent != null)
			{
				if (!DragController.usesLegacyEvents())
				{
					try
					{
						invented = new MouseEvent(
								controller.target.getComponent(),
								MouseEvent.MOUSE_DRAGGED,
								e.getWhen(), pressEvent.getModifiers(),
								pressEvent.getX(), pressEvent.getY(),
								pressEvent.getClickCount(),
								pressEvent.isPopupTrigger(),
								pressEvent.getButton());
					}
					catch (LinkageError ex)
					{
						// the constructor with a button argument is unavailable;
						// use the older one from now on
						DragController.setLegacyEvents(true);
					}
				}
				// This is a second check rather than an else, so a failed first attempt falls
				// through to the older constructor in the same tick and invented is set either
				// way.
				if (DragController.usesLegacyEvents())
				{
					invented = new MouseEvent(
							controller.target.getComponent(),
							MouseEvent.MOUSE_DRAGGED,
							0, pressEvent.getModifiers(),
							pressEvent.getX(), pressEvent.getY(),
							pressEvent.getClickCount(),
							pressEvent.isPopupTrigger());
				}
				// The replayed drag keeps the press position, click count and modifiers of the
				// original press.
				controller.target.getComponent().dispatchEvent(invented);
			}
		}
	}
}
