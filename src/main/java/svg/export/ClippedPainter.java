/*
 * Paints nodes and edges onto a Graphics2D and helps build an SVG DOM. The painting methods drop
 * the clip while an element is drawn if the clip already contains that element's bounds, and they
 * restore the previous clip afterwards. The DOM helpers go through the SvgFormat set with
 * setFormat to create elements, CDATA sections and defs, and to change or write nodes. setFormat
 * must be called before any helper is used, because each helper reads that format.
 */
package svg.export;

import app.table.EdgeView;
import app.table.LayerPainter;
import app.table.NodeView;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Subclasses reach the format's document and its top-level group through the protected helpers
 * below.
 */
public class ClippedPainter extends LayerPainter {
  private SvgFormat format;

  public void setFormat(SvgFormat format) {
    this.format = format;
  }

  protected SvgFormat getFormat() {
    return format;
  }

  protected Document getDocument() {
    return getFormat().getDocument();
  }

  protected Element getTopLevelGroup() {
    return getFormat().getGraphics().getTopLevelGroup(false);
  }

  protected void setTopLevelGroup(Element g) {
    getFormat().getGraphics().setTopLevelGroup(g);
  }

  protected Element createElement(String tagName) {
    return getDocument().createElement(tagName);
  }

  protected CDATASection createCDATA(String data) {
    return getDocument().createCDATASection(data);
  }

  /** Wraps the specified node with a second one.
   *  The outer element is appended to the former
   *  parent of the inner element.
   */
  protected void wrapNode(Node outer, Node inner) {
    // Inner must already have a parent. Outer is appended as that parent's last child, not at
    // inner's old position.
    Node parent = inner.getParentNode();
    parent.removeChild(inner);
    outer.appendChild(inner);
    parent.appendChild(outer);
  }


  /** Moves all children of "from" to "to".
   *  In the end "to" is appended to the emptied
   *  node "from".
   */
  protected void moveChildren(Node to, Node from) {
    Node item;
    // Always taking the first child works because each removal moves the next child to the front.
    while ((item = from.getFirstChild()) != null) {
      from.removeChild(item);
      to.appendChild(item);
    }
    // When the loop ends, "to" is the only child of "from".
    from.appendChild(to);
  }

  protected void addOtherDef(Element def) {
    getFormat().
          getGraphics().
          getDOMTreeManager().
          addOtherDef(def);
  }

  /** Converts a DOM Node to a serialization.
   */
  protected void writeNode(Node node, Writer out) throws IOException {
    getFormat().writeNode(node, out);
  }

  // ==================================================
  // Methods that can affect the intersection semantics.
  // ==================================================

  public void paintNode(Graphics2D graphics, NodeView nodeView)
  {
    Shape clip = graphics.getClip();
    if (clip != null) {
      Rectangle2D bounds = nodeClipBounds(nodeView);
      // If the clip fully covers the padded bounds, it would cut nothing away, so the node is
      // painted without any clip.
      if (clip.contains(bounds)) {
        graphics.setClip((Shape) null);
      }
    }
    nodeView.paintSelection(graphics);
    // Restores the saved clip, which may be null, whichever branch ran above.
    graphics.setClip(clip);
  }

  public void drawNode(Graphics2D graphics, NodeView nodeView)
  {
    Shape clip = graphics.getClip();
    if (clip != null) {
      Rectangle2D bounds = nodeClipBounds(nodeView);
      if (clip.contains(bounds)) {
        graphics.setClip((Shape) null);
      }
    }
    nodeView.paint(graphics);
    graphics.setClip(clip);
  }

  public void drawEdge(Graphics2D graphics, EdgeView edgeView)
  {
    Shape clip = graphics.getClip();
    if (clip != null) {
      Rectangle2D bounds = edgeClipBounds(edgeView);
      // Same rule as for nodes, tested against the edge's own bounds.
      if (clip.contains(bounds)) {
        graphics.setClip((Shape) null);
      }
    }
    edgeView.paint(graphics);
    graphics.setClip(clip);
  }

  public void paintEdge(Graphics2D graphics, EdgeView edgeView)
  {
    Shape clip = graphics.getClip();
    if (clip != null) {
      Rectangle2D bounds = edgeClipBounds(edgeView);
      if (clip.contains(bounds)) {
        graphics.setClip((Shape) null);
      }
    }
    edgeView.paintSelection(graphics);
    graphics.setClip(clip);
  }

  private static Rectangle2D nodeClipBounds(NodeView nodeView) {
    Rectangle2D.Double bounds = nodeView.getBounds();
    // Example: node bounds (0, 0, 30, 20) with visible labels become (-10, -10, 50, 40) before the
    // label bounds are added.
    if (nodeView.hasVisibleLabels()) {
      // Pad the bounds by 10 on each side while labels are visible.
      bounds.setFrame(
          bounds.getX() - 10,
          bounds.getY() - 10,
          bounds.getWidth() + 20,
          bounds.getHeight() + 20);
    }
    // The rectangle from getBounds is changed in place, and the label bounds are merged into it
    // here.
    nodeView.includeLabelBounds(bounds);
    return bounds;
  }

  private static Rectangle2D edgeClipBounds(EdgeView edgeView) {
    // Starts with a negative width and height, which Rectangle2D treats as empty, then
    // edgeView.getBounds fills it in.
    Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
    edgeView.getBounds(bounds);
    return bounds;
  }
}
