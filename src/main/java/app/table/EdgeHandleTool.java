/*
 * Turns a drag of an edge's end handle into a stored direction for that end. The first press after
 * a reset picks the handle from the selection and adds a preview layer of arrows around the end
 * node. Each later press rebuilds that preview. Release writes the computed direction into the
 * primary (source) or secondary (target) value map, removes the preview and re-arms the next
 * press. Both press and release share the active handle, the layer and the reset flag, so a
 * release must follow a press before another handle can be picked.
 */
package app.table;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import app.reflect.Edge;
import app.reflect.Selection;
import app.reflect.ValueMap;
import app.layout.DirectionSet;

public class EdgeHandleTool extends HandleTool
{
	/**
	 * Distance threshold used by computeDirection, not a drawn size. A handle farther than this
	 * beyond the node's edge yields an empty direction set.
	 */
	private float arrowSize = 500f;
	protected ValueMap primaryValues;
	protected ValueMap secondaryValues;
	
	protected Drawable activeHandleLayer;
	/**
	 * Set true so that the first press reads the selection; every release sets it again.
	 */
	private boolean resetPending = true;
	private HandlePoint activeHandle;
	
	/**
	 * Shared candidate arrays returned by getDirections. updateLayer only reads them and never
	 * writes them.
	 */
	private final static DirectionSet[] directionBits =
	{
		DirectionSet.of((byte) 1),
		DirectionSet.of((byte) 4),
		DirectionSet.of((byte) 2),
		DirectionSet.of((byte) 8)
	};
	
	private final static float edgeInset = 5f;
	private final static float cornerInset = 10f;
	private final static float midInset = 15f;
	
	/**
	 * Outline of an arrow in local units, as x,y pairs. Its tip is at (0,-7.5), its head is ±5
	 * wide and its shaft is ±1.67 wide.
	 */
	private final static float[] arrowShapeA =
		{ 
			-1.66666666f, 3*2.5f, 
			-1.66666666f, 0, 
			-2*2.5f, 0, 
			0, -3*2.5f, 
			2*2.5f, 0,
			1.66666666f, 0,
			1.66666666f, 3*2.5f
		};

	private final static float tickSize = 2.5f;
	private final static float doubleTick = 2*tickSize;
	private final static float tripleTick = 3*tickSize;
	/**
	 * Twelve x,y pairs tracing an X with arms reaching ±7.5 on both axes. It is drawn over shape A
	 * when a computed direction is not among the candidates.
	 */
	private final static float[] arrowShapeB =
		{
			0, 	      tickSize,
			doubleTick, tripleTick,
			tripleTick,		  doubleTick,
			tickSize,     0,
			tripleTick,		  -doubleTick,
			doubleTick,			-tripleTick,
			0,  	      -tickSize,
			-doubleTick, 		-tripleTick,
			-tripleTick,		-doubleTick,
			-tickSize,    0,
			-tripleTick,		doubleTick,
			-doubleTick, 		tripleTick
		};
	
	/**
	 * When set, target-end arrows are placed on the mirrored side and point back toward the node.
	 * See buildArrow.
	 */
	private boolean snapEnabled = true;
	
	public EdgeHandleTool(ValueMap primary, ValueMap secondary)
	{
		setPrimaryValues(primary);
		setSecondaryValues(secondary);
	}
	
	public EdgeHandleTool(GraphPanel canvas, ValueMap primary, ValueMap secondary)
	{
		super(canvas);
		setPrimaryValues(primary);
		setSecondaryValues(secondary);
	}

	/**
	 * A handle that is both the first and the last handle of its label passes both checks, so both
	 * maps can be updated on one release.
	 */
	protected void onRelease(double x, double y, double w, double h)
	{
		super.onRelease(x, y, w, h);

		Edge newItem = null;
		try
		{
			HandlePoint point = activeHandle;
			if (point != null)
			{
				if (primaryValues != null && isPrimaryHandle(point) && hasValues(point.getEdge(), true))
				{
					DirectionSet direction = computeDirection(point, true);
					if (direction != null && !direction.equals(primaryValues.get(point.getEdge())))
					{
						primaryValues.put(point.getEdge(), direction);
						newItem = point.getEdge();
					}
				}

				if (secondaryValues != null && isSecondaryHandle(point) &&
																hasValues(point.getEdge(), false))
				{
					DirectionSet direction = computeDirection(point, false);
					if (direction != null && !direction.equals(secondaryValues.get(point.getEdge())))
					{
						secondaryValues.put(point.getEdge(), direction);
						newItem = point.getEdge();
					}
				}
				activeHandle = null;
				if (activeHandleLayer != null)
				{
					canvas.removeLayer(activeHandleLayer);
					onLayerRemoved(activeHandleLayer);
					activeHandleLayer = null;
				}
			}
		}
		finally
		{
			// Kept in finally so that a failed store still lets the next press pick a handle
			// afresh.
			resetPending = true;
		}
		// Called only after the state is cleared, and only when a map actually got a new value.
		if(newItem!=null)
		{
			onHandleChanged(newItem);
		}
	}
	
	protected void onHandleChanged(Edge handle)
	{
		
	}
	
	/**
	 * The first press after a reset chooses the handle; later presses only refresh the preview for
	 * the handle already chosen.
	 */
	protected void onPress(double x, double y, double w, double h)
	{
		if(resetPending)
		{
			resetPending = false;
			PaintContext context = getContext();
			Selection nodes = context.getNodeSelection();
			EdgeSelection links = context.getEdgeSelection();
			// A handle is taken only when no nodes are selected and the edge selection is empty
			// after consume().
			if (nodes.isEmpty() && !links.isEmpty())
			{
				activeHandle = links.getFirst();
				links.consume();
				if (!links.isEmpty())
					activeHandle = null;
			}
			else
				activeHandle = null;
						
			if (activeHandle != null)
			{
				// If no layer can be built (no map, no arrows), the handle is dropped, so the
				// release stores nothing.
				activeHandleLayer = createLayer(activeHandle);
				if (activeHandleLayer != null)
					canvas.addLayer(activeHandleLayer);
				else
					activeHandle = null;
			}
		}
		else if (activeHandle != null)
		{
			// updateLayer returns a new group on each call when anything is shown, so the old
			// layer is normally swapped for it on the canvas.
			Drawable layer = updateLayer(activeHandleLayer, activeHandle);
			if (layer != activeHandleLayer)
			{
				if (activeHandleLayer != null)
					canvas.removeLayer(activeHandleLayer);
				activeHandleLayer = layer;
				if (activeHandleLayer != null)
					canvas.addLayer(activeHandleLayer);
			}
		}
		super.onPress(x, y, w, h);		
	}
	
	/**
	 * The primary handle is the label's first handle; identity comparison, not equals.
	 */
	protected boolean isPrimaryHandle(HandlePoint point)
	{
		return getContext().getLabel(point.getEdge()).getHandle(0) == point;
	}

	/**
	 * The secondary handle is the label's last handle.
	 */
	protected boolean isSecondaryHandle(HandlePoint point)
	{
		Label label = getContext().getLabel(point.getEdge());
		return label.getHandle(label.size() - 1) == point;
	}

	protected Drawable createLayer(HandlePoint point)
	{
		return updateLayer(null, point);
	}

	protected void onLayerRemoved(Drawable layer)
	{
		
	}

	protected DirectionSet computeDirection(HandlePoint handle, boolean primary)
	{
		// The primary end is judged against the source node, the secondary end against the target
		// node.
		app.reflect.Node2 node = primary ? handle.getEdge().getSource() : handle.getEdge().getTarget();
		NodeView nodeView = getContext().getLabelledEdge(node);
		// Both sides are clamped to at least 20 so that a tiny node cannot make the ratio extreme
		// or divide by zero.
		double aspect = Math.max(20, nodeView.getWidth()) / Math.max(20, nodeView.getHeight());
		// A handle inside the node or within 20 units of its centre gives the empty set with bit
		// 0, which clears the stored direction.
		if(app.geom.Point.distance(nodeView.getCenterX(), nodeView.getCenterY(), handle.getX(), handle.getY())<20 ||		
			nodeView.contains(handle.getX(), handle.getY()))
			return DirectionSet.of((byte) 0);
		else
		{
			// Dividing x by the aspect makes wide nodes need a larger horizontal offset. Example:
			// a node of 100 by 40 at (0,0) has aspect 2.5. A handle at (120,30) gives x=48 and
			// y=30, so the horizontal case applies. Its gap past the right edge is 120-50=70,
			// below 500, so the result is bit 4.
			double x = (handle.getX() - nodeView.getCenterX()) / aspect;
			double y = handle.getY() - nodeView.getCenterY();
			
			if(Math.abs(x) > Math.abs(y))
			{
				if (x > 0)
				{
					byte dir = 
							(handle.getX() - nodeView.getCenterX() - (0.5 * nodeView.getWidth()) < arrowSize) ?
									(byte) 4 : (byte) 0;
					return DirectionSet.of(dir);
				}
				else
				{
					byte dir = 
							(nodeView.getCenterX() - (0.5 * nodeView.getWidth()) - handle.getX() < arrowSize) ?
									(byte) 8 : (byte) 0;
					return DirectionSet.of(dir);
				}			
			}
			else
			{
				if (y > 0)
				{
					byte dir = 
							(handle.getY() - nodeView.getCenterY() - (0.5 * nodeView.getHeight()) < arrowSize) ?
									(byte) 2 : (byte) 0;
					return DirectionSet.of(dir);
				}
				else
				{
					byte dir = 
							(nodeView.getCenterY() - (0.5 * nodeView.getHeight()) - handle.getY() < arrowSize) ?
									(byte) 1 : (byte) 0;
					return DirectionSet.of(dir);
				}			
			}
		}
	}
	
	/**
	 * Shows all candidate arrows as shape A while the handle is over the node. Otherwise it shows
	 * only the computed direction, as shape A when it is a candidate or as shape B when it is not.
	 * Returns null when nothing is shown.
	 */
	protected Drawable updateLayer(Drawable layer, HandlePoint point)
	{
		DirectionSet[] primaryArrows = null;
		DirectionSet[] secondaryArrows = null;
		DirectionSet[] primaryDirections = null;
		DirectionSet[] secondaryDirections = null;
		
		// Only a handle at that end with a map present gets arrows.
		if (isPrimaryHandle(point) && hasValues(point.getEdge(), true))
		{
			primaryArrows = getDirections(point.getEdge(), true);
			DirectionSet directions = computeDirection(point, true);
			if (directions != null && !directions.isNone())
			{
				boolean found = false;
				for (int i=0; !found && i<primaryArrows.length; i++)
				{
					found = primaryArrows[i].equals(directions);
				}
				if (!found)
				{
					primaryDirections = new DirectionSet[] { directions };
					primaryArrows = null;
				}
				else
				{
					primaryArrows = new DirectionSet[] { directions };
				}					
			}
		}
		if (isSecondaryHandle(point) && hasValues(point.getEdge(), false))
		{
			secondaryArrows = getDirections(point.getEdge(), false);
			DirectionSet directions = computeDirection(point, false);
			if (directions != null && !directions.isNone())
			{
				boolean found = false;
				for (int i=0; !found && i<secondaryArrows.length; i++)
				{
					found = secondaryArrows[i].equals(directions);
				}
				if (!found)
				{
					secondaryDirections = new DirectionSet[] { directions };
					secondaryArrows = null;
				}
				else
				{
					secondaryArrows = new DirectionSet[] { directions };
				}					
			}
		}
		
		// Stop here if nothing is set
		if (primaryArrows == null && secondaryArrows == null && 
				primaryDirections == null && secondaryDirections == null)
			return null;
			
		ShapeGroup group = new ShapeGroup();
		app.reflect.Edge edge = point.getEdge();
		app.reflect.Node2 endpoint;
		
		if (primaryArrows != null)
		{
			endpoint = edge.getSource();
			for (int i=0; i<primaryArrows.length; i++)
				group.add(buildArrow(primaryArrows[i], endpoint, edge, true, true));
		}
		if (primaryDirections != null)
		{
			endpoint = edge.getSource();
			for (int i=0; i<primaryDirections.length; i++)
				group.add(buildArrow(primaryDirections[i], endpoint, edge, true, false));
		}
		// Target arrows are anchored on the target node, set before both secondary loops.
		endpoint = edge.getTarget();
		if (secondaryArrows != null)
		{
			for (int i=0; i<secondaryArrows.length; i++)
				group.add(buildArrow(secondaryArrows[i], endpoint, edge, false, true));
		}
		if (secondaryDirections != null)
		{
			for (int i=0; i<secondaryDirections.length; i++)
				group.add(buildArrow(secondaryDirections[i], endpoint, edge, false, false));
		}
		return group;
	}

	/**
	 * The edge and the end are ignored; every end gets the same four single-bit candidates.
	 */
	protected DirectionSet[] getDirections(app.reflect.Edge edge, boolean primary)
	{
		return directionBits;
	}
	
	/**
	 * Build an arrow for a handling direction.
	 * @param dir the direction to consider
	 * @param node the endpoint of the direction (either source or target)
	 * @param edge the edge defining the arrow
	 * @param primary <code>true</code> if the source (primary) end point was dragged
	 * @param useA create shape A (<code>true</code>) or B
	 */
	protected Drawable buildArrow(DirectionSet dir, app.reflect.Node2 node, app.reflect.Edge edge,
		boolean primary, boolean useA)
	{
		if (dir != null && !dir.isNone())
		{
			NodeView nodeView = getContext().getLabelledEdge(node);
			GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 14);
			
			// Starts at the node's centre. The branches below move the anchor half the node's size
			// plus 12.5 past the chosen side.
			float x  = (float) nodeView.getCenterX(), 
						y  = (float) nodeView.getCenterY(),
						dx = 12.5f;
			
			float tx, ty, ux, uy;
			
			// On this path the shape tip, local (0,-7.5), points away from the node. For "up",
			// uy=1 maps the tip to 7.5 above the anchor.
			if (primary || !snapEnabled)
			{
				if (dir.isUp())
				{
					tx = 1; ty = 0;
					ux = 0; uy = 1;
					y -= ((float) nodeView.getHeight() * 0.5f) + dx;
				}
				else if (dir.isRight())
				{
					tx = 0; ty = 1;
					ux = -1; uy = 0;
					x += ((float) nodeView.getWidth() * 0.5f) + dx;
				}
				else if (dir.isDown())
				{
					tx = -1; ty = 0;
					ux = 0; uy = -1;
					y += ((float) nodeView.getHeight() * 0.5f) + dx;
				}
				else 
				{
					tx = 0; ty = -1;
					ux = 1; uy = 0;
					x -= ((float) nodeView.getWidth() * 0.5f) + dx;
				}
			}
			else
			{
				// The sides here are mirrored. "Down" puts the arrow below the node with the tip
				// pointing up, so target arrows point toward the node. The first matching test
				// wins if several bits are set.
				if (dir.isDown())
				{
					tx = 1; ty = 0;
					ux = 0; uy = 1;
					y += ((float) nodeView.getHeight() * 0.5f) + dx;
				}
				else if (dir.isLeft())
				{
					tx = 0; ty = 1;
					ux = -1; uy = 0;
					x -= ((float) nodeView.getWidth() * 0.5f) + dx;
				}
				else if (dir.isUp())
				{
					tx = -1; ty = 0;
					ux = 0; uy = -1;
					y -= ((float) nodeView.getHeight() * 0.5f) + dx;
				}
				else 
				{
					tx = 0; ty = -1;
					ux = 1; uy = 0;
					x += ((float) nodeView.getWidth() * 0.5f) + dx;
				}
			}
			
			float[] arrowShape = useA ? arrowShapeA : arrowShapeB;
			
			// Each local pair (ax,ay) maps to (x + ax*tx + ay*ux, y + ax*ty + ay*uy). The first
			// pair opens the path and the remaining pairs are joined by lines.
			path.moveTo(x + arrowShape[0] * tx + arrowShape[1] * ux, y + arrowShape[0] * ty + arrowShape[1] * uy);
			for (int i=2; i<arrowShape.length; i+=2)
			{
				float ax = arrowShape[i];
				float ay = arrowShape[i + 1];
				path.lineTo(x + ax * tx + ay * ux, y + ax * ty + ay * uy);
			}
			path.closePath();
			
			if (useA)
			{
				return new ArrowShape(path, Color.green, Color.black);
			}
			else
			{
				// Shape B is drawn as a red X over a green shape-A arrow at the same place, built
				// by recursing with useA set.
				ShapeGroup group = new ShapeGroup();
				group.add(buildArrow(dir, node, edge, primary, true));
				group.add(new ArrowShape(path, Color.red, Color.black));
				return group;
			}
		}
		else return null;
	}

	/**
	 * @return whether a value map is set for the given end
	 */
	protected boolean hasValues(app.reflect.Edge edge, boolean primary)
	{
		// The edge is not consulted; only the presence of the end's map counts.
		return primary ? primaryValues != null : secondaryValues != null;
	}

	public ValueMap getPrimaryValues()
	{
		return primaryValues;
	}

	public void setPrimaryValues(ValueMap primary)
	{
		this.primaryValues = primary;
	}

	public ValueMap getSecondaryValues()
	{
		return secondaryValues;
	}

	public void setSecondaryValues(ValueMap secondary)
	{
		this.secondaryValues = secondary;
	}

	public float getArrowSize()
	{
		return arrowSize;
	}

	/**
	 * Changes only the gap allowed in computeDirection; drawn arrows keep their fixed size.
	 */
	public void setArrowSize(float arrowSize)
	{
		this.arrowSize = arrowSize;
	}

	public boolean isSnapEnabled()
	{
		return snapEnabled;
	}

	public void setSnapEnabled(boolean snapEnabled)
	{
		this.snapEnabled = snapEnabled;
	}
}
