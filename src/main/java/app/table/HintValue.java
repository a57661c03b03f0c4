package app.table;

import java.awt.geom.AffineTransform;

/**
 * Mutable rendering hints that start as null or false. The getters return the stored transform and
 * style objects themselves.
 */
public class HintValue
{
	private AffineTransform transform;
	private Canvas style;
	private boolean snapToGrid;
	private boolean flipped;
	
	public HintValue()
	{
	}
	
	public AffineTransform getTransform()
	{
		return transform;
	}
	
	public void setTransform(AffineTransform baseTransform)
	{
		this.transform = baseTransform;
	}
	
	public Canvas getStyle()
	{
		return style;
	}
	
	public void setStyle(Canvas style)
	{
		this.style = style;
	}
	
	public void setSnapToGrid(boolean snap)
	{
		this.snapToGrid = snap;
	}
	
	public boolean isSnapToGrid()
	{
		return snapToGrid;
	}
	
	public boolean isFlipped()
	{
		return flipped;
	}
	
	public void setFlipped(boolean flipped)
	{
		this.flipped = flipped;
	}
	
	/** True when a view paints with these hints: a Canvas antialiases itself, so painters need not force it. */
	public boolean isOn()
	{
		return style != null;
	}
	
	/** The view that paints with these hints (the style). */
	public Host getHost()
	{
		return style;
	}
	
}
