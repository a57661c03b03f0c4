/*
 * Puts each painted node and edge in its own SVG g element and adds label grouping that depends on
 * the mode. The painting entry points make a g with a "y.node." or "y.edge." id, add it to the
 * current top-level group, and make it the drawing target. Depending on the mode, they then paint
 * plainly, paint each label into its own child group, group the text elements the labels produced,
 * or swap the labels for copies that redirect their own output. Afterwards the previous top-level
 * group comes back and the protected decorate hooks receive the finished elements. The top-level
 * group is state shared with ClippedPainter's format, so every change to it is undone in reverse
 * order.
 */
package svg.export;

import app.reflect.Edge;
import app.reflect.Node2;
import app.table.ChainHelper;
import app.table.EdgeLabel;
import app.table.EdgeView;
import app.table.NodeLabel;
import app.table.NodeView;
import app.table.PaintContext;

import java.awt.Graphics2D;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GroupedPainter extends ClippedPainter {
  public static final byte MODE_NONE = 0;
  public static final byte MODE_TEXT = 1;
  public static final byte MODE_ELEMENT_GROUPS = 2;
  public static final byte MODE_DUPLICATE = 3;

  /**
   * The mode is read each time something is painted, so setMode affects the next node or edge
   * drawn.
   */
  private byte mode = MODE_DUPLICATE;

  private static final long seed;
  static { long value = ChainHelper.combine(3189821061033905214L, -6044795313266861973L, null).advance(167561375557061L); seed = value; }

  public void paint( Graphics2D graphics, PaintContext paintContext ) {
    // beforePaint is a hook that runs before each full pass or selection pass. It does nothing
    // here.
    beforePaint();
    super.paint( graphics, paintContext );
  }

  public void paintSelection( Graphics2D graphics, PaintContext paintContext ) {
    beforePaint();
    super.paintSelection( graphics, paintContext );
  }

  public void paintNode( Graphics2D graphics, NodeView nodeView ) {
    // paintNode is the selection pass, so it passes draw as false. drawNode below passes true.
    paintEdgeGroup( graphics, nodeView, false );
  }

  public void drawNode( Graphics2D graphics, NodeView nodeView ) {
    paintEdgeGroup( graphics, nodeView, true );
  }

  public void drawEdge( Graphics2D graphics, EdgeView edgeView ) {
    paintNodeGroup( graphics, edgeView, false );
  }

  public void paintEdge( Graphics2D graphics, EdgeView edgeView ) {
    paintNodeGroup( graphics, edgeView, true );
  }

  protected void paintEdgeGroup( Graphics2D graphics, NodeView nodeView, boolean draw ) {
    long key = seed ^ 0x430A9F2AFB30L;
    Element oldTopLevelGroup = getTopLevelGroup();

    Element g = createElement( "g" );
    g.setAttribute( "id", nodeElementId( nodeView.getNode() ) );
    // The new group is attached before any drawing, so output painted while it is the top-level
    // group lands inside it.
    oldTopLevelGroup.appendChild( g );
    setTopLevelGroup( g );
    switch (getMode()) {
      case MODE_TEXT:
        paintNodeText(graphics, nodeView, draw, g);
        break;
      case MODE_ELEMENT_GROUPS:
        paintNodeLabelGroups(graphics, nodeView, draw, g);
        break;
      case MODE_DUPLICATE:
        paintNodeLabelCopies(graphics, nodeView, draw, g);
        break;
      // Any mode value other than 1 to 3, including MODE_NONE, paints without grouping the labels.
      default:
        if (draw) {
          super.drawNode(graphics, nodeView);
        } else {
          super.paintNode(graphics, nodeView);
        }
    }
    // The previous group must come back before decorating, so that later nodes are not nested
    // inside this one.
    setTopLevelGroup( oldTopLevelGroup );
    decorateNode( nodeView.getNode(), g );
  }

  private void paintNodeLabelCopies(Graphics2D graphics, NodeView nodeView, boolean draw, Element g) {

    // Replaces all labels by copies and reinserts the originals when finished.
    int labelCount = nodeView.getLabelCount();

    EdgeLabelBinding[] edgeLabelInfo = new EdgeLabelBinding[labelCount];

    // Remove all edge labels.
    for (int i = labelCount - 1; i > -1; i--) {
      EdgeLabel edgeLabel = nodeView.getLabel( i );
      edgeLabelInfo[i] = new EdgeLabelBinding(this, g, edgeLabel);
      nodeView.removeLabel( edgeLabel );
    }
    // Reinsert the label copies.
    for (int i = 0; i < labelCount; i++) {
      nodeView.addLabel(edgeLabelInfo[i].getLabelCopy());
    }
    try {
      if (draw) {
        super.drawNode(graphics, nodeView);
      } else {
        super.paintNode(graphics, nodeView);
      }
    }
    finally {
      // Remove all edge labels.
      for (int i = labelCount - 1; i > -1; i--) {
        nodeView.removeLabel( nodeView.getLabel( i ) );
      }
      // Reinsert the original labels.
      for (int i = 0; i < labelCount; i++) {
        nodeView.addLabel(edgeLabelInfo[i].getEdgeLabel());
      }
    }
  }

  private void paintNodeLabelGroups(Graphics2D graphics, NodeView nodeView, boolean draw, Element g) {
    // ClippedPainter.drawNode is the node's full paint, the one with labels.
    if (!draw) {
      super.paintNode(graphics, nodeView);
    } else {
        int labelCount = nodeView.getLabelCount();
        boolean[] labelVisible = new boolean[labelCount];
        for (int i = 0; i < labelCount; i++) {
          EdgeLabel label = nodeView.getLabel(i);
          labelVisible[i] = label.isVisible();
          // Labels are hidden so that the node body is drawn into g alone. The original visibility
          // flags are restored in the finally block.
          label.setVisible(false);
        }
        try {
          super.drawNode(graphics, nodeView);
        } finally {
          for (int i = 0; i < labelCount; i++) {
            nodeView.getLabel(i).setVisible(labelVisible[i]);
          }
        }

        for (int i = 0; i < labelCount; i++) {
          EdgeLabel label = nodeView.getLabel(i);
          Element labelGroup = createElement( "g" );
          g.appendChild(labelGroup);

          // Each label paints into its own child group. g becomes the target again before the hook
          // runs, even if paint throws.
          setTopLevelGroup( labelGroup );
          try {
            label.paint(graphics);
          } finally {
            setTopLevelGroup( g );
            decorateEdgeLabel( label, labelGroup );
          }
        }
    }
  }

  private void paintNodeText(Graphics2D graphics, NodeView nodeView, boolean draw, Element g) {
    long key = seed ^ 0x5D9C45EDDC77L;

    if (draw) {
      super.drawNode(graphics, nodeView);
    } else {
      super.paintNode(graphics, nodeView);
    }

    // The live NodeList is copied into an array first, because the loop below moves text elements
    // and would change it.
    NodeList nl = g.getElementsByTagName("text");
    Node[] ownTextElements = new Node[nl.getLength()];
    for (int i = 0; i < ownTextElements.length; i++) {
      ownTextElements[i] = nl.item(i);
    }
    int labelCount = nodeView.getLabelCount();

    // textIndex walks the text elements in label order. Each visible label with text is expected
    // to have one text element per line.
    int textIndex = 0;
    for (int i = 0; i < labelCount; i++) {
      EdgeLabel label = nodeView.getLabel(i);
      if (label.isVisible() && !"".equals(label.getText())) {
        // Empty tokens are skipped, so "a\r\nb" and "a\n\nb" both count as 2 lines.
        int lines = new StringTokenizer(label.getText(), "\n\r").countTokens();
        if (lines > 1) {
          Element outer = createElement("g");
          // The group is inserted where the first line sits. The following text elements of the
          // label are taken from that same parent.
          Node parentNode = ownTextElements[textIndex].getParentNode();
          parentNode.insertBefore(outer, ownTextElements[textIndex]);
          for (int j = 0; j < lines; ++j) {
            Element inner = (Element) ownTextElements[textIndex];
            parentNode.removeChild(inner);
            outer.appendChild(inner);
            ++textIndex;
          }
          decorateEdgeLabel(label, outer);
        } else {
          decorateEdgeLabel(label, (Element) ownTextElements[textIndex]);
          textIndex++;
        }
      }
    }
  }

  /**
   * The edge counterpart of paintEdgeGroup, with the same steps and a "y.edge." id.
   */
  protected void paintNodeGroup( Graphics2D graphics, EdgeView edgeView, boolean draw ) {
    long key = seed ^ 0x31BE85579F77L;
    Element oldTopLevelGroup = getTopLevelGroup();

    Element g = createElement( "g" );
    g.setAttribute( "id", edgeElementId( edgeView.getEdge() ) );
    oldTopLevelGroup.appendChild( g );
    setTopLevelGroup( g );
    switch (getMode()) {
      case MODE_TEXT:
        paintEdgeText(graphics, edgeView, draw, g);
        break;
      case MODE_ELEMENT_GROUPS:
        paintEdgeLabelGroups(graphics, edgeView, draw, g);
        break;
      case MODE_DUPLICATE:
        paintEdgeLabelCopies(graphics, edgeView, draw, g);
        break;
      default:
        // draw is true for paintEdge, so the selection paint runs. drawEdge passes false, so the
        // full paint runs.
        if (draw) {
          super.paintEdge(graphics, edgeView);
        } else {
          super.drawEdge(graphics, edgeView);
        }
    }
    setTopLevelGroup( oldTopLevelGroup );
    decorateEdge( edgeView.getEdge(), g );
  }

  private void paintEdgeLabelCopies(Graphics2D graphics, EdgeView edgeView, boolean draw, Element g) {
    // Replaces all labels by copies and reinserts the originals when finished.
    int labelCount = edgeView.getLabelCount();

    NodeLabelBinding[] nodeLabelInfo = new NodeLabelBinding[labelCount];

    // Remove all node labels.
    for (int i = labelCount - 1; i > -1; i--) {
      NodeLabel nodeLabel = edgeView.getLabel( i );
      nodeLabelInfo[i] = new NodeLabelBinding(this, g, nodeLabel);
      edgeView.removeLabel( nodeLabel );
    }

    // Reinsert the copies.
    for (int i = 0; i < labelCount; i++) {
      edgeView.addLabel(nodeLabelInfo[i].labelCopy);
    }
    try {
      if (draw) {
        super.paintEdge(graphics, edgeView);
      } else {
        super.drawEdge(graphics, edgeView);
      }
    }
    finally {
      // Remove the copies and reinsert the original labels.
      if (mode == MODE_DUPLICATE) {
        for (int i = labelCount - 1; i > -1; i--) {
          edgeView.removeLabel( edgeView.getLabel( i ) );
        }
        for (int i = 0; i < labelCount; i++) {
          edgeView.addLabel(nodeLabelInfo[i].nodeLabel);
        }
      }
    }
  }

  private void paintEdgeLabelGroups(Graphics2D graphics, EdgeView edgeView, boolean draw, Element g) {
    // Here draw marks the selection pass, so the label split applies to the full drawEdge pass in
    // the else branch.
    if (draw) {
      super.paintEdge(graphics, edgeView);
    } else {
      int labelCount = edgeView.getLabelCount();
      boolean[] labelVisible = new boolean[labelCount];
      for (int i = 0; i < labelCount; i++) {
        NodeLabel label = edgeView.getLabel(i);
        labelVisible[i] = label.isVisible();
        label.setVisible(false);
      }
      try {
        super.drawEdge(graphics, edgeView);
      }
      finally {
        for (int i = 0; i < labelCount; i++) {
          edgeView.getLabel(i).setVisible(labelVisible[i]);
        }
      }

      // Paint each label into its own group.
      for (int i = 0; i < labelCount; i++) {
        NodeLabel label = edgeView.getLabel(i);
        Element labelGroup = createElement( "g" );
        g.appendChild(labelGroup);

        // Each label gets its own child group, and g is restored in the finally block before
        // decorateNodeLabel runs.
        setTopLevelGroup( labelGroup );
        try {
          label.paint(graphics);
        } finally {
          setTopLevelGroup(g);
          decorateNodeLabel(label, labelGroup);
        }
      }
    }
  }

  private void paintEdgeText(Graphics2D graphics, EdgeView edgeView, boolean draw, Element g) {
    long key = seed ^ 0x783935F81EAFL;
    if (draw) {
      super.paintEdge(graphics, edgeView);
    } else {
      super.drawEdge(graphics, edgeView);
    }
    int labelCount = edgeView.getLabelCount();
    // The same text-element grouping as paintNodeText, done after the edge is painted.
    NodeList nl = g.getElementsByTagName("text");
    Node[] ownTextElements = new Node[nl.getLength()];
    for (int i = 0; i < ownTextElements.length; i++) {
      ownTextElements[i] = nl.item(i);
    }

    int textIndex = 0;
    for (int i = 0; i < labelCount; i++) {
      NodeLabel label = edgeView.getLabel(i);
      if (label.isVisible() && !"".equals(label.getText())) {
        int lines = new StringTokenizer(label.getText(), "\n\r").countTokens();
        if (lines > 1) {
          Element outer = createElement("g");
          Node parentNode = ownTextElements[textIndex].getParentNode();
          parentNode.insertBefore(outer, ownTextElements[textIndex]);
          for (int j = 0; j < lines; ++j) {
            Element inner = (Element) ownTextElements[textIndex];
            parentNode.removeChild(inner);
            outer.appendChild(inner);
            ++textIndex;
          }
          decorateNodeLabel(label, outer);
        } else {
          decorateNodeLabel(label, (Element) ownTextElements[textIndex]);
          textIndex++;
        }
      }
    }
  }

  /**
   * The decorate hooks do nothing here. Subclasses can override them to add attributes to the
   * finished elements.
   */
  protected void decorateNode( Node2 node, Element g ) { }

  protected void decorateEdgeLabel( EdgeLabel label, Element labelGroup ) { }

  protected void decorateEdge( Edge edge, Element g ) { }

  protected void decorateNodeLabel( NodeLabel label, Element labelGroup ) { }

  protected void beforePaint() { }

  protected String nodeElementId( Node2 node ) {
    long key = seed ^ 0x253464B01BA0L;
    // Example: a node whose getId returns 7 gets the id "y.node.7".
    return "y.node." + node.getId();
  }

  protected String edgeElementId( Edge edge ) {
    long key = seed ^ 0x37DFC3BCC2BEL;
    return "y.edge." + edge.getId();
  }

  public byte getMode() {
    return mode;
  }

  /**
   * No range check is made, so unknown values fall through to plain painting.
   */
  public void setMode(byte mode) {
    this.mode = mode;
  }
}
