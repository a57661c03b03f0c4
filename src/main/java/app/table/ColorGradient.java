/*
 * Blends linearly between two RGBA colors, with a factory that fades a single color to or from a
 * transparent copy of itself.
 */
package app.table;

import java.awt.Color;

final class ColorGradient
{
	static final int RED = 0;
	static final int GREEN = 1;
	static final int BLUE = 2;
	static final int ALPHA = 3;
	
	/**
	 * Channels are indexed by RED, GREEN, BLUE and ALPHA.
	 */
	final int[] startRgba;
	final int[] endRgba;
	
	public ColorGradient(Color startColor, Color endColor)
	{
		this.startRgba = new int[] {startColor.getRed(), startColor.getGreen(), startColor.getBlue(), startColor.getAlpha()};
		this.endRgba = new int[] {endColor.getRed(), endColor.getGreen(), endColor.getBlue(), endColor.getAlpha()};
	}
	
	/**
	 * Each channel is (1 - fraction) times start plus fraction times end, then truncated. For
	 * example, red 200 to 100 at fraction 0.25 gives 150 + 25 = 175. A fraction outside 0..1 can
	 * give channel values that the Color constructor rejects.
	 */
	public Color colorAt(double fraction)
	{
		double startPortion = 1.0 - fraction;
		return new Color(
			(int) (startPortion * startRgba[RED] + fraction * endRgba[RED]),
			(int) (startPortion * startRgba[GREEN] + fraction * endRgba[GREEN]),
			(int) (startPortion * startRgba[BLUE] + fraction * endRgba[BLUE]),
			(int) (startPortion * startRgba[ALPHA] + fraction * endRgba[ALPHA]));
	}
	
/**
 * When only one color is given, the missing end is the same RGB at alpha 0; when neither is given,
 * the result is null.
 */
static ColorGradient between(Color start, Color end)
	{
		if (null != start)
		{
			if (null != end)
			{
				return new ColorGradient(start, end);
			}
			Color transparent = transparentOf(start);
			return new ColorGradient(start, transparent);
		}
		else if (null != end)
		{
			Color transparent = transparentOf(end);
			return new ColorGradient(transparent, end);
		}
		return null;
	}
	
	private static Color transparentOf(Color color)
	{
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), 0);
	}
}
