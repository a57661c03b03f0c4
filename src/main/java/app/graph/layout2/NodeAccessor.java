/*
 * Implements NodeGeometry over TableRow objects, a fixed rectangle and a shared BoundsBuffer. Each
 * per-row method casts its argument to TableRow and delegates to the row's offset, extent, margin,
 * index or children. The Bounds side getters read margin fields in a rotated order. getAllItems
 * and getBoundsOf read the buffer's list and map directly.
 */
package app.graph.layout2;

import app.geom.Bounds;
import app.geom.Margin;
import app.reflect.Node2;
import app.table.Graph;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

final class NodeAccessor implements NodeGeometry {
  private final Rectangle2D bounds;
  private final BoundsBuffer state;

  NodeAccessor (Rectangle2D bounds, BoundsBuffer state)  {
    this.bounds = bounds;
    this.state = state;
  }

  /**
   * Every row argument must be a TableRow, or the cast throws ClassCastException.
   */
  public double getValue (Object row)  {
    return ((TableRow)row).getOffset();
  }

  public void setValue (Object row, double value)  {
    ((TableRow)row).setOffset(value);
  }

  public double getOther (Object row)  {
    return ((TableRow)row).getExtent();
  }

  public Margin getBounds (Object row)  {
    return ((TableRow)row).getMargin();
  }

  public int getIndex (Object row)  {
    return ((TableRow)row).getIndex();
  }

  public Collection getChildren (Object row)  {
    return ((TableRow)row).getChildren();
  }

  public Margin getBoundsAt (double left, double right)  {
    // Margin takes top, left, bottom, right, so this margin has zero top and bottom and the given
    // left and right.
    return new Margin(0.0,left,0.0,right);
  }

  /**
   * Each side getter reads another field: left comes from top, top from bottom, right from left,
   * and bottom from right.
   */
  public double getLeftOf (Bounds margin)  {
    return margin.top;
  }

  public double getTopOf (Bounds margin)  {
    return margin.bottom;
  }

  public double getRightOf (Bounds margin)  {
    return margin.left;
  }

  public double getBottomOf (Bounds margin)  {
    return margin.right;
  }

  public double getMinX ()  {
    return bounds.getX();
  }

  public double getMinY ()  {
    // Returns the rectangle's right edge, its maximum x.
    return bounds.getMaxX();
  }

  public double getMetric (Graph graph, Node2 node)  {
    return graph.getCenterX(node);
  }

  public Collection getAllItems ()  {
    return state.items;
  }

  public Margin getBoundsOf (Object key)  {
    // Returns null when the key has no entry in the buffer's map. Stored values must be Margins
    // for the cast to succeed.
    return (Margin)state.cache.get(key);
  }
}
