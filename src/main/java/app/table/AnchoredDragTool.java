/*
 * Forwards mouse events to a wrapped component once the view position is in that component's own
 * coordinates. The event point is mapped to world space and shifted by the anchor element's
 * anchor. Each ancestor's offset is then subtracted on the way up to the boundary container, and
 * the result goes to ComponentTool.forward.
 */
package app.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class AnchoredDragTool extends ComponentTool
{
	private final JComponent boundary;
	private final NodeView anchor;
	private final ViewController viewController;

	AnchoredDragTool(ViewController viewController, JComponent container, JComponent component, NodeView element)
	{
		super(viewController, component);
		this.viewController = viewController;
		this.boundary = container;
		this.anchor = element;	
	}
	
	public void handleEvent(MouseEvent event, int action)
	{
		boolean flag = NodeView.flag;
		// Start from world x minus the anchor x; for example, world 150 with anchor x 100 gives 50
		// before any ancestor offsets are removed.
		int x = (int) (viewController.toWorldX(event.getX()) - anchor.getAnchorX());
		int y = (int) (viewController.toWorldY(event.getY()) - anchor.getAnchorY());
		Component component = getComponent();
		// A hidden component gets no event.
		if (!component.isVisible())
		{
			return;
		}
		// convert into the component's own coordinates, walking up to the boundary
		Container container;
		while (true)
		{
			if (component != this.boundary)
			{
				container = (Container) component;
				if (flag) break;
				if (container != null)
				{
					// A child placed at (20, 10) inside its parent turns the running 50 into 30.
					x -= component.getX();
					y -= component.getY();
					component = component.getParent();
					if (!flag) continue;
				}
			}
			container = (Container) component;
			break;
		}
		// Container is null only if the walk passed the top of the hierarchy without meeting the
		// boundary, and then the event is dropped.
		if (container != null)
		{
			super.forward(getComponent(), event, x, y, action);
		}
	}

	public Cursor getCursor()
	{
		return getComponent().getCursor();
	}
}
