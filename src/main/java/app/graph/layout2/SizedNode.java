/*
 * Holds a size that is kept at or above both a minimum and whatever the subclass measures for the
 * margin. It also holds a child list, exposed through a read-only view, and a flag. ensureSize and
 * setMinSize call LayoutNode.markDirty on the subclass peer when they change the size. setMargin
 * can grow the size without marking it dirty. The copy constructor shares the lock object and
 * margin but starts with an empty child list.
 */
package app.graph.layout2;

import app.geom.Margin;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class SizedNode {
  final Object lock;
  final List children;
  final List childrenView;
  private boolean flagged;
  private double minSize;
  private double size;
  private Margin margin;

  SizedNode (double initialSize, double minSize, Margin margin)  {
    lock = new Object();
    children = new ArrayList();
    // The view wraps the same list, so it shows later changes to children but rejects writes.
    childrenView = Collections.unmodifiableList(children);
    this.margin = margin == null ? LayoutNode.defaultMargin() : margin;
    this.minSize = minSize;
    // Example: an initial size of 10, a minimum of 20 and a margin measuring 30 give a size of 30.
    size = Math.max(Math.max(initialSize,minSize),this.measureMargin(this.margin));
  }

  SizedNode (SizedNode other)  {
    lock = other.lock;
    // Children are not copied; only the list's capacity matches the source.
    children = new ArrayList(other.children.size());
    childrenView = Collections.unmodifiableList(children);
    minSize = other.minSize;
    size = other.size;
    flagged = other.flagged;
    margin = other.margin;
  }

  void setMinSize (double newMinSize)  {
    // Zero or negative minimums are ignored. A raised minimum grows the size, but a lowered one
    // never shrinks it.
    if (newMinSize > 0.0)  {
      minSize = newMinSize;
      if (size < minSize)  {
        size = minSize;
        LayoutNode.markDirty(this.getPeer());
      }

    }

  }

  double getMinSize ()  {
    return minSize;
  }

  void ensureSize (double requested)  {
    // The request is clamped from below, so this call can also shrink the size. Example: minimum
    // 5, margin measure 8 and request 3 give 8.
    requested = Math.max(requested,Math.max(measureMargin(margin),minSize));
    if (size != requested)  {
      size = requested;
      LayoutNode.markDirty(this.getPeer());
    }

  }

  double getSize ()  {
    return size;
  }

  public void setMargin (Margin newMargin)  {
    if (newMargin == null)  {
      margin = LayoutNode.defaultMargin();
      if (LayoutNode.checked)  {
        margin = newMargin;
      }
    }
 else  {
      margin = newMargin;
    }

    // This only grows the size, and unlike ensureSize it does not mark the peer dirty.
    if (size < measureMargin(margin))  {
      size = measureMargin(margin);
    }

  }

  public Margin getMargin ()  {
    return margin;
  }

  /**
   * The constructor calls this before subclass fields are initialized, so implementations cannot
   * rely on their own fields at that point.
   */
  abstract double measureMargin (Margin margin);

  public boolean isFlagged ()  {
    return flagged;
  }

  public void setFlagged (boolean flagged)  {
    this.flagged = flagged;
  }

  public abstract Rectangle2D getBounds ();

  abstract LayoutNode getPeer ();
}
