/*
 * Stores six style values: two strokes and four colors. Each NodeStyle getter returns one stored
 * field and ignores the view it is given. Serialization writes a version byte of 0, then the six
 * values in field order. Strokes go through DashedStroke's helpers and colors through writeObject.
 * Reading with any other version byte throws InvalidFormatException.
 */
package app.graph.layout2;

import app.io.InvalidFormatException;
import app.table.DashedStroke;
import app.table.NodeView;

import java.awt.Color;
import java.awt.Stroke;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ElementStyle implements Externalizable, NodeStyle {
  private DashedStroke stroke;
  private Color fill;
  private Color outline;
  private DashedStroke focusStroke;
  private Color focusFill;
  private Color focusOutline;

  public ElementStyle ()  {
    // All six values start as null.
    this(null,null,null,null,null,null);
  }

  public ElementStyle (DashedStroke focusStroke, Color focusFill, Color focusOutline)  {
    // Only the last three fields are set, and the first three stay null.
    this(null,null,null,focusStroke,focusFill,focusOutline);
  }

  public ElementStyle (DashedStroke stroke, Color fill, Color outline, DashedStroke focusStroke, Color focusFill, Color focusOutline)  {
    this.stroke = stroke;
    this.fill = fill;
    this.outline = outline;
    this.focusStroke = focusStroke;
    this.focusFill = focusFill;
    this.focusOutline = focusOutline;
  }

  /**
   * The getters map to constructor positions, not to their names: this one returns the first
   * stroke, the next two return the first two colors, and the last three return the second stroke
   * and its two colors.
   */
  public Stroke getFocusStroke (NodeView view)  {
    return stroke;
  }

  public Color getFocusColor (NodeView view)  {
    return fill;
  }

  public Color getHighlightColor (NodeView view)  {
    return outline;
  }

  public Stroke getBorderStroke (NodeView view)  {
    return focusStroke;
  }

  public Color getFillColor (NodeView view)  {
    return focusFill;
  }

  public Color getLabelColor (NodeView view)  {
    return focusOutline;
  }

  public void readExternal (ObjectInput in)
      throws IOException, ClassNotFoundException  {
    // The version byte must be read before anything else, because it decides whether the rest of
    // the stream can be parsed at all.
    byte version = in.readByte();
    switch (version)  {
    case 0: 
      try  {
        // The read order here must match writeExternal exactly: stroke, color, color, stroke,
        // color, color.
        stroke = DashedStroke.read(in);
        fill = (Color)in.readObject();
        outline = (Color)in.readObject();
        focusStroke = DashedStroke.read(in);
        focusFill = (Color)in.readObject();
        focusOutline = (Color)in.readObject();
        if (!LayoutNode.checked)  {
          return;
        }
      }
      catch (IOException e)  {
        throw e;
      }

    default: 
      // any other format version is rejected
      throw new InvalidFormatException();
    }

  }

  public void writeExternal (ObjectOutput out)
      throws IOException  {
    // Version 0 must stay the first byte written, since readExternal switches on it.
    out.writeByte(0);
    // Strokes use DashedStroke's own writer, not writeObject, so the reader must call
    // DashedStroke.read at the same two positions.
    DashedStroke.write(out,stroke);
    out.writeObject(fill);
    out.writeObject(outline);
    DashedStroke.write(out,focusStroke);
    out.writeObject(focusFill);
    out.writeObject(focusOutline);
  }
}
