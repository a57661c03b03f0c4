/*
 * A Figure that draws one node view with the layer's painter and reports that painter's bounds for
 * it; until setElement supplies a node, it paints nothing.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class ElementPainter implements Figure
{
	private NodeView element;
	private final ElementLayer layer;
	
	ElementPainter(ElementLayer layer)
	{
		this.layer = layer;
	}
	
	public Rectangle getBounds()
	{
		if (element == null)
		{
			// A negative width and height mark the bounds as empty.
			return new Rectangle(0, 0, -1, -1);
		}
		return ElementLayer.painterOf(layer).boundsOf(element);
	}
		
	public void paint(Graphics2D graphics)
	{
		if (element != null)
		{
			ElementLayer.painterOf(layer).paintNode(graphics, element);
		}
	}
	
	void setElement(NodeView element)
	{
		this.element = element;
	}
}
