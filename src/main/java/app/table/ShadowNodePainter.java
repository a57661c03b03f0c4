package app.table;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.ImagingOpException;
import java.awt.image.Kernel;

/**
 * Paints a blurred, offset shadow of a node under the node painted by the delegate.
 */
public class ShadowNodePainter implements ShapeConfig {

	/**
	 * Property key; a node whose value for this key is {@link Boolean#FALSE}
	 * is painted without a shadow.
	 */
	public static final String SHADOW_PAINTING_KEY = "y.view.ShadowNodePainter.SHADOW_PAINTING";

	/**
	 * Fully transparent, so the offscreen image starts empty before the node is drawn.
	 */
	private static final Color SHADOW_COLOR = new Color( 255, 255, 255, 0 );
	private static final int SHADOW_RADIUS = 9;
	private static final double SHADOW_SIGMA = 2.0D;
	/**
	 * Margin in pixels on every side of the offscreen image so the blur is not cut off at the
	 * border.
	 */
	private final int SHADOW_OFFSET_X = 10;
	private final ShapeConfig delegate;

	private int offsetX = 2;
	private int offsetY = 2;

	private final ConvolveOp horizontalBlur;
	private final ConvolveOp verticalBlur;
	/**
	 * Rule 5 is SRC_IN with alpha 1: the fill keeps the node's alpha but takes the shadow colour.
	 */
	private final AlphaComposite shadowComposite = AlphaComposite.getInstance( 5, 1 );

	private Color shadowPaint = new Color( 0, 0, 0, 77 );

	/**
	 * Creates a new instance of ShadowNodePainter using the default settings:
	 * {@link #getShadowPaint() shadowPaint}        = translucent black,
	 * {@link #getOffsetX() xOffset}    = 2,
	 * {@link #getOffsetY() yOffset}    = 2
	 * @param delegate The painter that paints the node itself.
	 */
	public ShadowNodePainter(ShapeConfig delegate)
	{
		this.delegate = delegate;
		// One kernel of 9 taps, used as a 1x9 and a 9x1 pass; two passes give a 2D blur at lower
		// cost.
		final Kernel horizontalKernel = new Kernel( 1, SHADOW_RADIUS, gaussianKernel( SHADOW_SIGMA, SHADOW_RADIUS ) );
		this.horizontalBlur = new ConvolveOp( horizontalKernel, ConvolveOp.EDGE_NO_OP, null );
		final Kernel verticalKernel = new Kernel( SHADOW_RADIUS, 1, gaussianKernel( SHADOW_SIGMA, SHADOW_RADIUS ) );
		this.verticalBlur = new ConvolveOp( verticalKernel, ConvolveOp.EDGE_NO_OP, null );
	}

	/**
	 * Returns the painter this instance delegates to.
	 */
	public ShapeConfig getDelegate()
	{
		return this.delegate;
	}

	/**
	 * Returns the {@link Color} instance used to fill the shadow of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 * @return The {@link Color} instance used to paint the shadow of
	 * all nodes painted by this {@link ShadowNodePainter} .
	 */
	public Color getShadowPaint()
	{
		return this.shadowPaint;
	}

	/**
	 * Sets the {@link Color} instance used to fill the shadow of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 * @param shadowPaint The {@link Color} instance used to paint the shadow of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 */
	public void setShadowPaint( Color shadowPaint )
	{
		this.shadowPaint = shadowPaint;
	}

	/**
	 * Returns the x offset of the shadow drawn to the right side of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 * @return The x offset of the shadow drawn to the right side of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 */
	public int getOffsetX()
	{
		return this.offsetX;
	}

	/**
	 * Sets the x offset of the shadow drawn to the right side of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 * The value should be a positive value. 
	 * @param offsetX The x offset of the shadow drawn to the right side of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 */
	public void setOffsetX( int offsetX )
	{
		this.offsetX = offsetX;
	}

	/**
	 * Returns the y offset of the shadow drawn to the bottom side of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 * @return The y offset of the shadow drawn to the bottom side of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 */
	public int getOffsetY()
	{
		return this.offsetY;
	}

	/**
	 * Sets the y offset of the shadow drawn to the bottom side of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 * The value should be a positive value.
	 * @param offsetY The y offset of the shadow drawn to the bottom side of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 */
	public void setOffsetY( int offsetY )
	{
		this.offsetY = offsetY;
	}

	/**
	 * Sets both the x and the y offset of the shadow drawn to the right
	 * and bottom side of all nodes painted by this {@link ShadowNodePainter}.
	 * The values should be positive values.
	 * @param offsetX The x offset of the shadow drawn to the right side of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 * @param offsetY The y offset of the shadow drawn to the bottom side of
	 * all nodes painted by this {@link ShadowNodePainter}.
	 * @see #setOffsetX(int)
	 * @see #setOffsetY(int)
	 */
	public void setOffset( int offsetX, int offsetY )
	{
		setOffsetX( offsetX );
		setOffsetY( offsetY );
	}

	/**
	 * Paints a blurred shadow of the specified <code>node</code>
	 * and then the node itself through the delegate.
	 */
	public void paint( NodeView node, Graphics2D gfx )
	{
		if ( !isShadowEnabled( node, gfx ) ) {
			delegate.paint( node, gfx );
			return;
		}

		double x, y;
		int width, height;
		Rectangle2D bounds = new Rectangle2D.Double();
		node.calcBounds( bounds );
		// Infinite bounds cannot be turned into an image size, so the node's own size is used
		// instead.
		if ( !Double.isInfinite( bounds.getWidth() ) && !Double.isInfinite( bounds.getHeight() ) )
		{
			x = bounds.getX() - node.getX();
			y = bounds.getY() - node.getY();
			// The +1 rounds up so the truncating cast does not cut off the last partial pixel.
			width = (int)( bounds.getWidth() + 1 );
			height = (int)( bounds.getHeight() + 1 );
		}
		else
		{
			x = 0;
			y = 0;
			width = (int)node.getWidth();
			height = (int)node.getHeight();
		}
		double m = 1.0F;
		// Caps the image at 256 pixels on its longer side; for example 512x128 gives m = 0.5 and
		// 256x64.
		if ( width > 256 || height > 256 )
		{
			m = 256. / Math.max( width, height );
			x *= m;
			y *= m;
			width = (int)( width * m );
			height = (int)( height * m );
		}
		x -= SHADOW_OFFSET_X;
		y -= SHADOW_OFFSET_X;
		width += 2 * SHADOW_OFFSET_X;
		height += 2 * SHADOW_OFFSET_X;
		// A zero or negative size would make image creation fail, so nothing is painted.
		if ( width < 1 || height < 1 ) {
			return;
		}
		BufferedImage offscreen = createShadowImage( gfx, width, height );
		BufferedImage shadow = createShadowImage( gfx, width, height );
		boolean ready = true;
		final Graphics2D g2 = offscreen.createGraphics();
		g2.setBackground( SHADOW_COLOR );
		g2.clearRect( 0, 0, width, height );

		final AffineTransform ot = g2.getTransform();

		// In the scaled case the margin shift is applied in image pixels before the scale, the
		// node shift after it.
		if ( m != 1.0D )
		{
			g2.translate( -x, -y );
			g2.scale( m, m );
			g2.translate( -node.getX(), -node.getY() );
		}
		else
		{
			g2.translate( -node.getX() - x, -node.getY() - y );
		}

		try {
			g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
			g2.setRenderingHint( RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE );
			g2.setRenderingHint( RenderKeys.KEY_SHADOW_MODE, RenderKeys.VALUE_SHADOW_MODE_ON );
			g2.setRenderingHint( RenderKeys.KEY_SHADOW_DETAIL, RenderKeys.VALUE_SHADOW_DETAIL );
			g2.setRenderingHint( RenderKeys.KEY_SHADOW_STYLE, RenderKeys.VALUE_SHADOW_STYLE );
			g2.setRenderingHint( RenderKeys.KEY_SHADOW_EXTRA, RenderKeys.VALUE_SHADOW_EXTRA );
			if (gfx.getRenderingHint(RenderKeys.KEY_INHERITED) == RenderKeys.VALUE_INHERITED){				
				g2.setRenderingHint( RenderKeys.KEY_INHERITED, RenderKeys.VALUE_INHERITED );
			}
	
			delegate.paint( node, g2 );
	
			g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT );
			g2.setComposite( shadowComposite );
			g2.setColor( shadowPaint );
			// Resets the transform so the fill covers the whole image in image pixels.
			g2.setTransform( ot );
			g2.fillRect( 0, 0, width, height );
	
			try {
				verticalBlur.filter( offscreen, shadow );
	
				horizontalBlur.filter( shadow, offscreen );
			}
			catch ( ImagingOpException e )
			{
				ready = false;
			}
		} finally {
			g2.dispose();
		}
		if ( !ready )
		{
			delegate.paint( node, gfx );
			return;
		}

		Object oldInterpolation = gfx.getRenderingHint( RenderingHints.KEY_INTERPOLATION );
		gfx.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
		// Dividing by m maps the image origin back to graph coordinates, and the user offset moves
		// the shadow right and down.
		AffineTransform at = AffineTransform.getTranslateInstance( offsetX + node.getX() + x / m, offsetY + node.getY() + y / m );
		if ( m != 1.0D )
		{
			at.scale( 1. / m, 1. / m );
			gfx.drawImage( offscreen, at, null );
		}
		else
		{
			gfx.drawImage( offscreen, at, null );
		}
		// A hint that was absent before is removed rather than set, so the graphics is left as
		// found.
		if ( null == oldInterpolation )
		{
			RenderKeys.removeHint( gfx, RenderingHints.KEY_INTERPOLATION );
		}
		else
		{
			gfx.setRenderingHint( RenderingHints.KEY_INTERPOLATION, oldInterpolation );
		}
		// The node is drawn last so it lies on top of its shadow.
		delegate.paint( node, gfx );
	}

	/**
	 * Returns a discrete normalized 1D Gaussian convolution kernel.
	 * This method is an helper method to the class
	 * @param sigma (the standard deviation of the Gaussian)
	 * @param sampleCount  (the number of samples in each direction)
	 * @return the discrete, normalized kernel
	 */
	private static float[] gaussianKernel( double sigma, int sampleCount ) {
		float[] kernel = new float[sampleCount];
		float sum = 0.0f;
		// Samples are centred on the middle of the array; with 9 samples the positions run from
		// -4.5 to 3.5.
		for ( int i = 0; i < kernel.length; i++ )
			sum += ( kernel[ i ] = (float)gaussianValue( sigma, i - sampleCount * 0.5f ) );

		for ( int i = 0; i < kernel.length; i++ )
			kernel[ i ] /= sum;

		return kernel;
	}

	/**
	 * Returns an approximated value of a Gaussian at a given position.
	 * @param sigma standard deviation of the Gaussian
	 * @param x     position for which the value is to be calculated
	 * @return      G(x, sigma)
	 */
	private static double gaussianValue( double sigma, double x ) {
		double result = 0.0f;
		double f = 1.0f / ( sigma * Math.sqrt( 2 * Math.PI ) );
		// Averages 11 points spaced 0.1 over the pixel from x-0.5 to x+0.5, hence the division by
		// 11.
		for ( double i = x - 0.5; i < x + 0.6; i += 0.1 )
		{
			result += f * Math.pow( Math.E, -( i * i ) / ( 2.0f * sigma * sigma ) );
		}
		return result / 11.0f;
	}

	/**
	 * Paints the node through the delegate only, without a shadow.
	 */
	public void paintSelected( NodeView node, Graphics2D gfx )
	{
		delegate.paintSelected( node, gfx );
	}

	private BufferedImage createShadowImage( Graphics2D gfx, int width, int height ) {
		GraphicsConfiguration configuration = gfx.getDeviceConfiguration();
		if ( configuration != null ) {
			return configuration.createCompatibleImage( width, height, BufferedImage.TRANSLUCENT );
		} else {
			return new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
		}
	}

	private static boolean isShadowEnabled( NodeView node, Graphics2D gfx ) {
		if ( !RenderKeys.allowsShadows( gfx ) )
		{
			return false;
		}
		if ( node instanceof ExtendedNode )
		{
			// Only an explicit FALSE turns the shadow off; a missing property keeps it on.
			if ( Boolean.FALSE.equals( ( (ExtendedNode)node ).getProperty( SHADOW_PAINTING_KEY ) ) )
			{
				return false;
			}
		}
		return true;
	}

	private static final long shadowFlagKey = KeyTable.lookup( -6323315616154604032L, -6564450546094007667L, null ).derive( 170535689618008L );
}
