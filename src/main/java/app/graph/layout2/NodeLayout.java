/*
 * Declares a node in a tree of TableElements. It has a parent and an index within that parent,
 * visibility, width and height, bounds, a margin and insets. It also offers indexed and list
 * access to child layouts, and a list of child rows. The interface only declares these operations.
 */
package app.graph.layout2;

import app.geom.Margin;
import app.reflect.EdgeList;

import java.awt.geom.Rectangle2D;

public interface NodeLayout extends TableElement  {
  public abstract TableElement getParent ();

  public abstract void setParent (TableElement parent);

  public abstract int getIndex ();

  public abstract void setIndex (int index);

  public abstract void clear ();

  public abstract EdgeList getLocation ();

  public abstract boolean isVisible ();

  public abstract void setVisible (boolean visible);

  public abstract void setWidth (double width);

  public abstract double getWidth ();

  public abstract void setHeight (double height);

  public abstract double getHeight ();

  public abstract Rectangle2D getBounds ();

  public abstract void setMargin (Margin margin);

  public abstract Margin getMargin ();

  public NodeLayout getChildAt (int index);

  public int getChildCount ();

  public java.util.List getChildLayouts ();

  public java.util.List getChildRows ();

  public Margin getInsets ();
}
