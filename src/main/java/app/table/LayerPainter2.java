package app.table;

import app.reflect.Edge;
import app.reflect.Node2;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
Paints the edges and nodes of a layer that intersect the visible area.
*/

public class LayerPainter2
	implements Drawable
{
	private NodeIterable primary;
	private NodeIterable secondary;
	// when set, used as the lock for every painted element
	private Object tag;
	private static final long maskKey = ChainHelper.combine(6046062519824426151L,
	 -7313327522206650302L, null).advance(60856201848341L);
	
	public LayerPainter2() {
		this(new DefaultLayer(), new DefaultLayer());
	}
	
	public LayerPainter2(NodeIterable primary, NodeIterable secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}
	
	public NodeIterable getPrimary() {
		return primary;
	}
	
	/**
	 * Null is rejected with IllegalArgumentException and the current layer is kept.
	 */
	public void setPrimary(NodeIterable primary) {
		long key = maskKey ^ 0x36d8a8ee9128L;
		try {
			if (primary == null) throw new IllegalArgumentException("null");
		}
		catch (IllegalArgumentException e) {
			throw e;
		}
		this.primary = primary;
	}
	
	public NodeIterable getSecondary() {
		return secondary;
	}
	
	/**
	 * Null is rejected with IllegalArgumentException and the current layer is kept.
	 */
	public void setSecondary(NodeIterable secondary) {
		long key = maskKey ^ 0x3abc1a051d8bL;
		try {
			if (secondary == null) throw new IllegalArgumentException("null");
		}
		catch (IllegalArgumentException e) {
			throw e;
		}
		this.secondary = secondary;
	}

	/**
	Paint the layer inside the given Graphics2D context.
	
	@param context the two-dimensional Graphics2D context for drawing to
	@param data the data that supplies the views and the bounds
	*/
	public void paint(Graphics2D context, PaintContext data)
	{
		paintWith(context, data, new GraphPainterAdapter(this, null));
	}
	
	/**
	 * The cheap pass over the secondary layer: whole edges, and nodes without labels, frame or
	 * shadow.
	 */
	public void paintAlt(Graphics2D context, PaintContext data)
	{
		paintWith(context, data, new AltPainterAdapter(this, null));
	}

	/**
	 * Shared paint loop; the strategy supplies the layer and draws each view. Without a clip on
	 * the graphics, the bounds from data are used as the visible area.
	 */
	private void paintWith(Graphics2D context, PaintContext data,
			PaintStrategy strategy)
	{
		boolean e = NodeView.flag;
		Rectangle bounds = context.getClipBounds();
		if (bounds == null)
		{
			bounds = data.getBounds();
		}
		NodeIterable layer = strategy.nodes();
		Iterator nodes;
        // The untagged loop ends by returning once the iterator is empty.
        if (!hasTag())
        {
        		// without a tag, paint each element without locking
	    		nodes = layer.iterator(data, 3);
	    		while (true)
	    		{
			      if (!nodes.hasNext())
			      {
			          return;
			      }
			      Object item = nodes.next();
			      if (item instanceof Edge)
			      {
			          Edge edge = (Edge) item;
			          EdgeView edgeView = data.getEdgeView(edge);
			          // Edges are culled by the edge view's own intersection test, and nodes by
			          // their computed bounding box.
			          if (!intersectsNode(edgeView, bounds))
			          {
			          	continue;
					  }
					  strategy.paint(context, edgeView);
			  	 	  if (!e) 
			  	 	  {
			  	 	  		continue;
			  	 	  }
			  	  }
			  	  if (item instanceof Node2)
			  	  {
			          Node2 node = (Node2) item;
			          NodeView nodeView = data.getNodeView(node);
			          if (intersectsEdge(nodeView, bounds))
			          {
					      strategy.paint(context, nodeView);
					      if (e)
					      {
					  	      break;
					      }
					  }
				  }
		    	}
    		}
    {
	    	nodes = layer.iterator(data, 3);
		for (; nodes.hasNext(); )
		{
		    Object item = nodes.next();
					
		    if (item instanceof Edge)
		    {
		        Edge edge = (Edge) item;
		        EdgeView edgeView = data.getEdgeView(edge);
		        
		        // Locks on the tag when one is set, otherwise on the edge itself.
		        synchronized (tagOrSelf(edge))
		        { 		
	                if (intersectsNode(edgeView, bounds)) 
	                {
	                    strategy.paint(context, edgeView);
		            }
		            // An edge never goes on to the Node2 test.
		            continue;
				}
		    }
		    if (item instanceof Node2)
		    {
		        Node2 node = (Node2) item;
		        NodeView nodeView = data.getNodeView(node);

				// Same lock choice as for edges, so a set tag is one monitor shared by every
				// element.
				synchronized (tagOrSelf(node))
				{
				    if (intersectsEdge(nodeView, bounds)) 
				    {
				    	strategy.paint(context, nodeView);
				    }
				}
			}
		}
		}
	}

	/**
	Draw the fill portion of an edge view.
	
	@param context the graphics context
	@param edge the edge view to draw
	*/
	protected void drawNodeFill(Graphics2D context, EdgeView edge)
	{
		edge.drawFill(context);
	}
	
	/**
	Draw the outline portion of a node view.
	
	@param context the graphics context
	@param node the node view to draw
	*/
	protected void drawEdgeOutline(Graphics2D context, NodeView node)
	{
		node.drawOutline(context);
	}
	
	/**
	Draw the outline portion of an edge view.
	
	@param context the graphics context
	@param edge the edge view to draw
	*/
	protected void drawNodeOutline(Graphics2D context, EdgeView edge)
	{
		edge.drawOutline(context);
	}

	/**
	Draw the fill portion of a node view.
	
	@param context the graphics context
	@param node the node view to draw
	*/
	protected void drawEdgeFill(Graphics2D context, NodeView node)
	{
		node.drawFill(context);
	}

	/**
	Determine if a node view intersects a given region.
	
	@param node the node view
	@param bounds the rectangle to check for intersection
	@return true if the view's bounds intersect the given bounds
	*/
	protected boolean intersectsEdge(NodeView node, Rectangle2D bounds)
	{
			// The shared rectangle is reset to width and height -1, which is empty, before
			// computeBounds writes this node's bounds into it.
			RenderContext paintContext = RenderContext.getInstance();
			
			paintContext.rect.height = -1;
			paintContext.rect.width = -1;
			
			node.computeBounds(paintContext.rect);
			
		    return (paintContext.rect.intersects(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
	}

	/**
	Determine if an edge view intersects a given region.
	
	@param edge the edge view
	@param bounds the rectangle to check for intersection
	@return true if the view intersects the given bounds
	*/
	protected boolean intersectsNode(EdgeView edge, Rectangle2D bounds)
	{
		return edge.intersects(bounds);
	}
	
	public Object getTag()
	{
		return tag;
	}
	
	public void setTag(Object tag)
	{
		this.tag = tag;
	}
	
	protected boolean hasTag()
	{
		try {
			return getTag() != null;
		}
		catch (IllegalArgumentException e) {
			throw e;
		}
	}
	
	/**
	 * Returns the tag when set, so all painting shares one lock, otherwise the element.
	 */
	protected Object tagOrSelf(Edge element)
	{
		Object tmp = getTag();
		
		return (tmp == null) ? element : tmp;       
	}
	
	protected Object tagOrSelf(Node2 element)
	{
		Object tmp = getTag();
		
		return (tmp == null) ? element : tmp;       
	}		
}
