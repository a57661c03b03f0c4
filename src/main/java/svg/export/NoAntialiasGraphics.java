/*
 * SVGGraphics2D that discards any change to the antialiasing or text antialiasing hints and passes
 * every other hint to Batik.
 */
package svg.export;

import java.awt.Graphics;
import java.awt.RenderingHints;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;

class NoAntialiasGraphics extends SVGGraphics2D {
  NoAntialiasGraphics(Document doc) {
    super(doc);
  }

  /**
   * Constructs an SVGGraphics2D object from the specified
   * SVGGraphics2D.
   */
  NoAntialiasGraphics(NoAntialiasGraphics g)
  {
      super(g);
  }

  /**
   * Returns the same subclass, so graphics derived from this one also ignore the antialiasing
   * hints.
   */
  public Graphics create()
  {
      return new NoAntialiasGraphics(this);
  }

  public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue)
  {
    // Ignore all requests for changed anti-aliasing settings.
    if (!(RenderingHints.KEY_ANTIALIASING.equals(hintKey))
          && !(RenderingHints.KEY_TEXT_ANTIALIASING.equals(hintKey))) {
      super.setRenderingHint(hintKey, hintValue);
    }
  }
}
