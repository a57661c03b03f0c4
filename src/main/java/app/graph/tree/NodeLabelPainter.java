/*
 * Computes sizes and bounds for group views. ensureMinimumSize runs when a group's size is marked
 * dirty: it grows collapsed or childless groups to a forced or preferred minimum, and otherwise
 * refits the frame from computeLabelBounds. The preferred size comes from the view's first label
 * plus an optional style label supplied by the painter registered for the group. getLabelBounds
 * unions the child node bounds for expanded groups, and getOuterBounds widens that by the content
 * insets. The padding methods add the label's extent to the group insets on the side where the
 * label sits. Non-group views get their own frame or zero insets.
 */
package app.graph.tree;

import app.table.ShapeConfig;
import app.geom.Margin;
import app.geom.Size;
import app.reflect.EdgeIterator;
import app.reflect.Node2;
import app.table.BoundsConfig;
import app.table.EdgeLabel;
import app.table.Fingerprint;
import app.table.Graph;
import app.table.NodeView;
import app.table.NodeRealizer;
import app.table.SizeConstraint;
import app.table.TextConfig;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

public class NodeLabelPainter implements LabelModel, TextConfig, BoundsConfig {
  private boolean autoSize;
  /**
   * Key class for the painter registry lookup. It is loaded by name on first use and then cached
   * here.
   */
  static Class painterClass;
  private static final long seed;

  static  {
    seed = Fingerprint.combine(22745784974845287L,990328429350509564L,null).advance(198228382286197L);
  }

  public NodeLabelPainter ()  {
    this(false);
  }

  public NodeLabelPainter (boolean autoSize)  {
    this.autoSize = autoSize;
  }

  public boolean isAutoSize ()  {
    return autoSize;
  }

  public void setAutoSize (boolean autoSize)  {
    this.autoSize = autoSize;
  }

  /**
   * True when no ShadeRule is found for the view or its node has no children under the rule. Such
   * groups take the same minimum-size path as collapsed ones.
   */
  private boolean isChildless (NodeView view)  {
    ShadeRule rule = getNodeLayoutFor(view);
    return rule == null || !rule.getChildren(view.getNode()).ok();
  }

  /**
   * Only GroupRealizer views with the size-dirty flag set are processed. The flag is cleared
   * first, so a second call without a new mark does nothing.
   */
  public void ensureMinimumSize (NodeView view)  {
    int flag = ShadeRule.flag;
    if (view instanceof GroupRealizer)  {
      GroupRealizer group = (GroupRealizer)view;
      if (!group.isSizeDirty())  {
        return;
      }

      group.setSizeDirty(false);
      if (group.isCollapsed() || isChildless(group))  {
        // A size constraint's minimum wins. Without one, autoSize uses the preferred label size,
        // and otherwise the minimum is 1x1.
        Size minimum = this.getForcedSize(view);
        l1: 
        {
          if (minimum == null)  {
            if (this.isAutoSize())  {
              Dimension2D preferred = getPreferredSize(group);
              minimum = new Size(preferred.getWidth(),preferred.getHeight());
              if (flag == 0)  {
                break l1;
              }
            }

            minimum = new Size(1.0,1.0);
          }
        }

        // grow the group to at least the minimum size
        double width = group.getWidth();
        double height = group.getHeight();
        boolean changed = false;
        // Each dimension grows independently, and nothing shrinks. Example: a 20x50 group with a
        // 30x40 minimum becomes 30x50. If neither dimension grows, setFrame is not called.
        if (width < minimum.width())  {
          width = minimum.width();
          changed = true;
        }

        if (height < minimum.height())  {
          height = minimum.height();
          changed = true;
        }

        if (!changed)  {
          return;
        }

        group.setFrame(group.getX(),group.getY(),width,height);
        if (flag == 0)  {
          return;
        }
      }

      // Expanded groups with children are refit to their content plus the border insets.
      Rectangle2D bounds = computeLabelBounds(view);
      view.setFrame(bounds.getX(),bounds.getY(),bounds.getWidth(),bounds.getHeight());
    }

  }

  /**
   * For groups, takes the content bounds and widens them by the border insets on each side. With
   * autoSize, each dimension is also at least the preferred size. Example: content of 100x60 at
   * (10,20) with a border of 5 all round gives a frame at (5,15) of 110x70. Other views get a
   * rectangle equal to their own frame.
   */
  protected Rectangle2D computeLabelBounds (NodeView view)  {
    double x = view.getX();
    double y = view.getY();
    double width = view.getWidth();
    double height = view.getHeight();
    Rectangle2D fallback = new Rectangle2D.Double(x,y,width,height);
    if (view instanceof GroupRealizer)  {
      Margin border = ((GroupRealizer)view).getBorderInsets();
      Rectangle2D content = this.getContentBounds(view);
      double left = content.getX() - border.left;
      double top = content.getY() - border.top;
      double newWidth;
      double newHeight;
      if (this.isAutoSize())  {
        Dimension2D preferred = getPreferredSize((GroupRealizer)view);
        newWidth = Math.max(content.getWidth() + border.left + border.right,preferred.getWidth());
        newHeight = Math.max(content.getHeight() + border.top + border.bottom,preferred.getHeight());
        if (ShadeRule.flag != 0)  {
          newWidth = content.getWidth() + border.left + border.right;
          newHeight = content.getHeight() + border.top + border.bottom;
        }
      }
 else  {
        newWidth = content.getWidth() + border.left + border.right;
        newHeight = content.getHeight() + border.top + border.bottom;
      }

      // The content rectangle itself is reframed and returned.
      content.setFrame(left,top,newWidth,newHeight);
      return content;
    }
 else  {
      return fallback;
    }
  }

  /**
   * Returns a zero size when the view has no labels. Widths add and heights take the larger value,
   * so a label of 40x12 with a style of 16x16 gives 56x16.
   */
  protected Dimension2D getPreferredSize (NodeView view)  {
    long key = seed ^ 0x6117f765a14bL;
    int flag = ShadeRule.flag;
    Dimension size = new Dimension();
    if (view.labelCount() > 0)  {
      EdgeLabel label = view.getLabel();
      byte mode = label.getSizeMode();
      double labelWidth;
      double labelHeight;
      l1: 
      {
        // Size mode 4 uses the label's current content size as it is.
        if (mode == 4)  {
          labelWidth = label.getContentWidth();
          labelHeight = label.getContentHeight();
          if (flag == 0)  {
            break l1;
          }
        }

        if (mode != 0)  {
          // measure the label in mode 0, then restore its previous state
          boolean edgeOpposite = label.isEdgeOpposite();
          boolean locked = label.isLocked();
          double savedWidth = label.getContentWidth();
          double savedHeight = label.getContentHeight();
          // The content size read after recalculate is the measured value. The saved size is then
          // written back, so the label keeps the size it was displayed with.
          label.setSizeMode((byte)0);
          label.recalculate();
          labelWidth = label.getContentWidth();
          labelHeight = label.getContentHeight();
          label.setSizeMode(mode);
          label.setContentSize(savedWidth,savedHeight);
          label.setLocked(locked);
          label.setEdgeOpposite(edgeOpposite);
          if (flag != 0)  {
            labelWidth = label.getContentWidth();
            labelHeight = label.getContentHeight();
          }
        }
 else  {
          // Mode 0 already reports the label's natural size.
          labelWidth = label.getContentWidth();
          labelHeight = label.getContentHeight();
        }
      }

      double extraWidth = 0.0;
      double extraHeight = 0.0;
      if (view instanceof GroupRealizer)  {
        String name = ((GroupRealizer)view).getConfigurationName();
        // The painter class is loaded on first use. If it is missing, loadClass throws
        // NoClassDefFoundError.
        ShapeConfig painter = (ShapeConfig)NodeRealizer.getRegistry().lookup(name,painterClass == null ? (painterClass = loadClass("a.f.hU")) : painterClass);
        // Only a GroupNodePainter can add a style label. Any other painter, or a null lookup
        // result, adds nothing.
        if (painter instanceof GroupNodePainter)  {
          EdgeLabel style = ((GroupNodePainter)painter).resolveStyle(view);
          if (style != null)  {
            extraWidth = style.getWidth();
            extraHeight = style.getHeight();
          }
        }
      }

      size.setSize(labelWidth + extraWidth,Math.max(labelHeight,extraHeight));
    }

    return size;
  }

  /**
   * Widens the label bounds in place by the content insets on all four sides. Example: bounds of
   * 100x50 at (0,0) with insets of 10 give (-10,-10) at 120x70. A null from getLabelBounds is
   * passed through unchanged.
   */
  public Rectangle2D getOuterBounds (NodeView view)  {
    Rectangle2D bounds = this.getLabelBounds(view);
    Margin spacing = this.getContentInsets(view);
    if (bounds != null)  {
      bounds.setFrame(bounds.getX() - spacing.left,bounds.getY() - spacing.top,bounds.getWidth() + spacing.left + spacing.right,bounds.getHeight() + spacing.top + spacing.bottom);
    }

    return bounds;
  }

  /**
   * For expanded groups with children, returns the union of the child node bounds. For other
   * expanded groups, returns the frame minus the content insets. Collapsed or childless groups get
   * the view's position with a size equal to the total insets.
   */
  public Rectangle2D getLabelBounds (NodeView view)  {
    int flag = ShadeRule.flag;
    if (view instanceof GroupRealizer)  {
      GroupRealizer group = (GroupRealizer)view;
      Margin spacing = this.getContentInsets(group);
      if (!group.isCollapsed() && !this.isChildless(group))  {
        // union of the child nodes' bounds, starting from an empty rectangle
        Rectangle2D.Double union = new Rectangle2D.Double(-1.0,-1.0,-1.0,-1.0);
        ShadeRule rule = this.getNodeLayoutFor(view);
        if (rule != null)  {
          Node2 node = group.getNode();
          Graph graph = (Graph)node.getGraph();
          // The union path needs the rule to treat the node as a group with at least one child.
          // Otherwise it falls back to the frame minus the insets.
          if (rule.isGroupNode(node) && rule.getChildren(node).size() > 0)  {
            EdgeIterator children = rule.getChildren(node);

            while (children.ok())  {
              // Each child's realizer adds its own bounds to the same rectangle.
              this.storeNodeBounds(graph,children.node(),union);
              children.next();
              if (flag != 0)  {
                break;
              }
            }

            return union;
          }
        }

        spacing = this.getContentInsets(group);
        // Example: a 200x100 frame at (0,0) with insets of 10 on each side gives (10,10) at
        // 180x80.
        return new Rectangle2D.Double(view.getX() + spacing.left,view.getY() + spacing.top,view.getWidth() - spacing.left - spacing.right,view.getHeight() - spacing.top - spacing.bottom);
      }
 else  {
        // The rectangle is exactly as large as the insets and anchored at the view's top-left
        // corner.
        return new Rectangle2D.Double(view.getX(),view.getY(),spacing.left + spacing.right,spacing.top + spacing.bottom);
      }
    }
 else  {
      return new Rectangle2D.Double(view.getX(),view.getY(),view.getWidth(),view.getHeight());
    }
  }

  protected void storeNodeBounds (Graph graph, Node2 node, Rectangle2D bounds)  {
    graph.getRealizer(node).unionBounds(bounds);
  }

  /**
   * Starts from the group's own insets. It adds the label height to the top or bottom, or the
   * label width to the left or right, depending on where the label is placed. Hidden labels,
   * groups without labels and other position codes add nothing. Size modes 2 and 3 suppress the
   * top and bottom additions, and modes 1 and 3 suppress the left and right ones. Example: insets
   * of 5 all round and a 20-high top label in mode 0 give a top of 25.
   */
  public Margin getLabelPadding (NodeView view)  {
    int flag = ShadeRule.flag;
    if (view instanceof GroupRealizer)  {
      GroupRealizer group = (GroupRealizer)view;
      double top = 0.0;
      double bottom = 0.0;
      double left = 0.0;
      double right = 0.0;
      l1: 
      {
        if (group.labelCount() > 0)  {
          EdgeLabel label = group.getLabel();
          if (!label.isVisible())  {
            break l1;
          }

          l2: 
          {
            l3: 
            {
              // the position code selects the side the label adds to
              switch (label.computePositionCode())  {
              case EdgeLabel.POS_BOTTOM: 
              case EdgeLabel.POS_BOTTOM_LEFT: 
              case EdgeLabel.POS_BOTTOM_RIGHT: 
                break;
              case EdgeLabel.POS_TOP: 
              case EdgeLabel.POS_TOP_LEFT: 
              case EdgeLabel.POS_TOP_RIGHT: 
                if (label.getSizeMode() != 2 && label.getSizeMode() != 3)  {
                  top = label.getHeight();
                  if (flag != 0)  {
                    break;
                  }
                }

                break l1;
              case EdgeLabel.POS_LEFT: 
                break l3;
              case EdgeLabel.POS_RIGHT: 
                break l2;
              default: 
                break l1;
              }

              if (label.getSizeMode() == 2 || label.getSizeMode() == 3)  {
                break l1;
              }

              bottom = label.getHeight();
              if (flag == 0)  {
                break l1;
              }
            }

            if (label.getSizeMode() == 1 || label.getSizeMode() == 3)  {
              break l1;
            }

            left = label.getWidth();
            if (flag == 0)  {
              break l1;
            }
          }

          if (label.getSizeMode() != 1 && label.getSizeMode() != 3)  {
            right = label.getWidth();
          }
        }
      }

      Margin insets = group.getInsets();
      // Margin arguments are top, left, bottom, right, matching the fields summed here.
      return new Margin(insets.top + top,insets.left + left,insets.bottom + bottom,insets.right + right);
    }
 else  {
      // Non-group views have no padding.
      return new Margin(0.0,0.0,0.0,0.0);
    }
  }

  /**
   * Computes the same result as getLabelPadding by the same steps. The two are independent copies,
   * so a change to one does not reach the other.
   */
  public Margin getLabelInsets (NodeView view)  {
    int flag = ShadeRule.flag;
    if (view instanceof GroupRealizer)  {
      GroupRealizer group = (GroupRealizer)view;
      double top = 0.0;
      double bottom = 0.0;
      double left = 0.0;
      double right = 0.0;
      l1: 
      {
        if (group.labelCount() > 0)  {
          EdgeLabel label = group.getLabel();
          if (!label.isVisible())  {
            break l1;
          }

          l2: 
          {
            l3: 
            {
              // the position code selects the side the label adds to
              switch (label.computePositionCode())  {
              case EdgeLabel.POS_BOTTOM: 
              case EdgeLabel.POS_BOTTOM_LEFT: 
              case EdgeLabel.POS_BOTTOM_RIGHT: 
                break;
              case EdgeLabel.POS_TOP: 
              case EdgeLabel.POS_TOP_LEFT: 
              case EdgeLabel.POS_TOP_RIGHT: 
                if (label.getSizeMode() != 2 && label.getSizeMode() != 3)  {
                  top = label.getHeight();
                  if (flag != 0)  {
                    break;
                  }
                }

                break l1;
              case EdgeLabel.POS_LEFT: 
                break l3;
              case EdgeLabel.POS_RIGHT: 
                break l2;
              default: 
                break l1;
              }

              if (label.getSizeMode() == 2 || label.getSizeMode() == 3)  {
                break l1;
              }

              bottom = label.getHeight();
              if (flag == 0)  {
                break l1;
              }
            }

            if (label.getSizeMode() == 1 || label.getSizeMode() == 3)  {
              break l1;
            }

            left = label.getWidth();
            if (flag == 0)  {
              break l1;
            }
          }

          if (label.getSizeMode() != 1 && label.getSizeMode() != 3)  {
            right = label.getWidth();
          }
        }
      }

      Margin insets = group.getInsets();
      return new Margin(insets.top + top,insets.left + left,insets.bottom + bottom,insets.right + right);
    }
 else  {
      return new Margin(0.0,0.0,0.0,0.0);
    }
  }

  /**
   * Returns the content area's bounds when there is one. Otherwise returns what the view adds via
   * unionBounds to a fresh rectangle of size -1x-1 at the origin.
   */
  private Rectangle2D getContentBounds (NodeView view)  {
    ContentArea area = view.getContentArea();
    if (area == null)  {
      Rectangle2D.Double bounds = new Rectangle2D.Double(0.0,0.0,-1.0,-1.0);
      view.unionBounds(bounds);
      return bounds;
    }
 else  {
      return area.getBounds();
    }
  }

  /**
   * Null when the view has no node. Callers also handle a null rule from the graph lookup.
   */
  protected ShadeRule getNodeLayoutFor (NodeView view)  {
    Node2 node = view.getNode();
    if (node == null)  {
      return null;
    }
 else  {
      return ShadeRule.forGraph(node.getGraph());
    }
  }

  /**
   * Acts only with autoSize on. For groups it acts only when the label is the view's main label or
   * the style label resolved by the painter.
   */
  public void resetLabelBounds (NodeView view, EdgeLabel label)  {
    long key = seed ^ 0x6d850c4d61b4L;
    if (this.isAutoSize())  {
      if (view instanceof GroupRealizer)  {
        String name = ((GroupRealizer)view).getConfigurationName();
        ShapeConfig painter = (ShapeConfig)NodeRealizer.getRegistry().lookup(name,painterClass == null ? (painterClass = loadClass("a.f.hU")) : painterClass);
        EdgeLabel style = null;
        if (painter instanceof GroupNodePainter)  {
          style = ((GroupNodePainter)painter).resolveStyle(view);
        }

        if (label != view.getLabel() && (style == null || label != style))  {
          return;
        }

        // The rectangle is a fresh empty one and is discarded after the call.
        view.unionBounds(new Rectangle2D.Double());
        if (ShadeRule.flag == 0)  {
          return;
        }
      }

      view.unionBounds(new Rectangle2D.Double());
    }

  }

  /**
   * The minimum is the total of the content insets. With autoSize, each dimension is raised to the
   * preferred size; without it, a collapsed group gets 1x1 instead. Example: insets of 4 all round
   * with a preferred size of 30x10 give 30x10 under autoSize.
   */
  public Size getMinimumSize (NodeView view)  {
    Margin spacing = this.getContentInsets(view);
    double width = spacing.left + spacing.right;
    double height = spacing.top + spacing.bottom;
    Size result;
    if (this.isAutoSize())  {
      Dimension2D preferred = getPreferredSize(view);
      result = new Size(Math.max(width,preferred.getWidth()),Math.max(height,preferred.getHeight()));
      if (ShadeRule.flag == 0)  {
        return result;
      }
    }

    if (view instanceof GroupRealizer && ((GroupRealizer)view).isCollapsed())  {
      return new Size(1.0,1.0);
    }

    return new Size(width,height);
  }

  public Size getMaximumSize (NodeView view)  {
    // Each dimension is Integer.MAX_VALUE converted to a double.
    return new Size(Integer.MAX_VALUE,Integer.MAX_VALUE);
  }

  /**
   * Returns a zero margin when the view has no content area, so callers never receive null.
   */
  private Margin getContentInsets (NodeView view)  {
    ContentArea area = view.getContentArea();
    return area == null ? new Margin(0.0,0.0,0.0,0.0) : area.getInsets();
  }

  private Size getForcedSize (NodeView view)  {
    // Returns null when the view has no size constraint, which ensureMinimumSize treats as having
    // no forced size.
    SizeConstraint constraint = view.getSizeConstraint();
    return constraint == null ? null : constraint.getMinimumSize();
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message. This lets the lazy lookups inside expressions run without a try block.
   */
  static Class loadClass (String className)  {
    try  {
      return Class.forName(className);
    }
 catch (ClassNotFoundException e)  {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
