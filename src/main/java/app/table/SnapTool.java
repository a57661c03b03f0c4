/*
 * Snaps the pointer during a drag so that moved or resized nodes line up with the nodes left in
 * place. prepare, called when a drag starts, records the moving nodes and their start bounds,
 * groups the widths and heights of the other snappable nodes into two sweep trees, and gathers
 * their border edges plus equal-gap lines into one list. snapPoint maps the pointer offset onto
 * each moving node's new rectangle for the handle being dragged. It then collects weighted
 * candidates from size matches and edge matches and lets pick choose the result. reset drops this
 * state, so snapPoint reads what the last prepare built.
 */
package app.table;

import app.util.SweepNode;
import app.util.SweepTree;
import app.geom.Point;
import app.geom.Size;
import app.reflect.BoundsMap;
import app.reflect.Node2;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Drag helper that snaps a moved or resized node to the sizes, borders and equal gaps of the nodes
 * not being moved; HandleTool drives it.
 */
public class SnapTool extends LineRenderer {
  /**
   * Builds the tool with no canvas; getCanvas must return one before prepare or snapPoint run.
   */
  public SnapTool() {
    this(null);
  }

  private Collection selected; // currently moving nodes

  private BoundsMap bounds; // bounds for nodes to be moved

  private SweepTree xSweep; // nodes grouped by width
  private SweepTree ySweep; // nodes grouped by height
  /**
   * SnapEdge border lines of the unmoved snappable nodes, plus whatever the snap line generator
   * adds in prepare; snapPoint tests every moving node against every entry.
   */
  private List edges;

  /**
   * Clears all drag state on top of the inherited reset, so nothing from an earlier drag leaks
   * into the next prepare.
   */
  public void reset() {
    super.reset();
    selected = null;
    xSweep = null;
    ySweep = null;
    bounds = null;
    edges = null;
  }

  public SnapTool(final Canvas canvas) {
    super(canvas);
  }

  public void prepare(final Point point, final Collection selected, final BoundsMap bounds) {
    begin(point);
    final Canvas canvas = getCanvas();
    clear();
    this.selected = selected;
    this.bounds = bounds;
    ySweep = new SweepTree();
    xSweep = new SweepTree();
    // Duplicates in selected collapse in the set, so the list capacity below counts each moved
    // node once.
    final HashSet set = new HashSet(selected);
    //creates list of non-selected nodes
    final List others = new ArrayList(canvas.getGraph().getNodeCount() - set.size());
    addUnselectedNodes(selected, others);
    for (final Iterator iter = others.iterator(); iter.hasNext(); ) {
      final Node2 node = (Node2)iter.next();
      final NodeView view = (NodeView)canvas.getGraph().getNodeView(node);
      // A node that is not snappable adds no width, height or edges, because addShapesFor applies
      // the same check.
      if(isSnappable(view)){
      addToSweepLine(node, view.getWidth(), xSweep);
      addToSweepLine(node, view.getHeight(), ySweep);
      }
    }
    edges = collectShapes(others);
    // equal-gap lines of every two unmoved nodes, so a moved node can repeat their spacing
    new SnapLineGenerator(getTolerance(), true, false).generate(canvas.getGraph(), others, others, edges, new ArrayList());
  }

  protected List collectShapes(final Collection nodes) {
    final List shapes = new ArrayList();
    for (final Iterator iter = nodes.iterator(); iter.hasNext(); )
      addShapesFor((Node2)iter.next(), shapes);
    return shapes;
  }

  /**
   * Add a node's shapes to the list of shapes.
   */
  protected void addShapesFor(final Node2 node, final Collection shapes) {
    final NodeView view = (NodeView)getCanvas().getGraph().getNodeView(node);
    if(isSnappable(view))
    addBorderShapes(view, shapes);
  }

  // Add the specified nodeView's shapes to the specified list.
  protected void addBorderShapes(final NodeView view, final Collection shapes) {
    // Each node yields four horizontal edges (orientation 0) and four vertical ones (orientation
    // 1); snapPoint matches type 1 against a moving top, 2 against a bottom, 4 against a left and
    // 8 against a right.
    final double x = view.getX();
    final double t = view.getY();
    shapes.add(new SnapEdge((byte) 0, (byte) 1, new Point(x, t), null, 1));
    final double b = t + view.getHeight();
    shapes.add(new SnapEdge((byte) 0, (byte) 2, new Point(x, b), null, 1));
    final double width = view.getWidth();
    final double l = view.getLeft();
    final double r = l + width;
    // The ranged edges carry the swapped type: the ranged edge at the top is type 2 and the one at
    // the bottom is type 1. A moving node's bottom can therefore meet another node's top, and its
    // top another node's bottom.
    shapes.add(new SnapEdge((byte) 0, (byte) 2, new Point(x, t), l, r, null, 1));
    shapes.add(new SnapEdge((byte) 0, (byte) 1, new Point(x, b), l, r, null, 1));
    final double y = view.getMidY();
    shapes.add(new SnapEdge((byte) 1, (byte) 4, new Point(l, y), null, 1));
    shapes.add(new SnapEdge((byte) 1, (byte) 8, new Point(r, y), null, 1));
    // Likewise, the ranged edge on the left side is type 8 and the one on the right is type 4, so
    // a moving right edge can meet another node's left side and vice versa.
    shapes.add(new SnapEdge((byte) 1, (byte) 8, new Point(l, y), t, b, null, 1));
    shapes.add(new SnapEdge((byte) 1, (byte) 4, new Point(r, y), t, b, null, 1));
  }

  // Add the line to the appropriate sweep line.
  private void addToSweepLine(final Node2 node, final double location, final SweepTree sweep) {
    // Equal sizes share one SweepEvent, whose nodes list gathers every node with that width or
    // height.
    SweepEvent event = new SweepEvent(location);
    SweepNode n = sweep.find(event);
    // With no node found, the size starts an empty tree, joins the first event when equal to it,
    // or becomes a new first event.
    if (n == null) {
      if (sweep.size() == 0) {
        sweep.insert(event);
        event.nodes.add(node);
        return;
      }
      event = (SweepEvent)sweep.getFirst().getValue();
      if (event.position == location) {
        event.nodes.add(node);
        return;
      }
      // nothing similar, so create a new
      event = new SweepEvent(location);
      sweep.addBefore(sweep.getFirst(), event);

      event.nodes.add(node);
      return;
    }
    // An event already holding this exact size is reused; otherwise a fresh event is stored at n.
    if (n.next() != null && ((SweepEvent)n.next().getValue()).position == location) {
      event = (SweepEvent)n.next().getValue();
    }
    else {
      sweep.setValue(n, event); // insert a new one after n
    }
    event.nodes.add(node);
  }

  // Snap to the appropriate node, perhaps.
  public Point snapPoint(final Point point, final byte whichPoint, final boolean snap,
                         final boolean sameOnly) {
    final Point start = getOrigin();
    ensureSweep();
    // are there any nodes to even attempt to snap to?
    if (xSweep.size() == 0)
      return point;
    // With snap set, corner handles 0, 2, 3 and 5 return the pointer unchanged.
    if (snap) { // in this mode some handles are left where they are
      switch (whichPoint) {
        case 0:
        case 2:
        case 3:
        case 5:
          return point;
        default:
          break;
      }
    }

    // Offsets are measured from the drag origin recorded by begin in prepare, not from the last
    // pointer position.
    double dx = point.x - start.x;
    double dy = point.y - start.y;
    // which way are we scaling and translating?
    double xscale; // how much we scale horizontally
    double yscale;
    double xtrans; // how much we translate horizontally
    double ytrans;
    double eastX, eastY;
    // For each handle, xscale and yscale give how width and height change per pointer unit; xtrans
    // and ytrans say how the left and top edges move, and eastX and eastY how the right and bottom
    // edges move. West handles (0, 3, 6) move the left edge and shrink width as dx grows. In
    // sameOnly mode the opposite edge moves the other way.
    switch (whichPoint) {
      case 0:
        xscale = -1.0;
        yscale = -1.0;
        xtrans = 1.0;
        ytrans = 1.0;
        eastX = sameOnly ? -1.0 : 0.0;
        eastY = sameOnly ? -1.0 : 0.0;
        break;
      case 1:
        xscale = 0.0;
        yscale = -1.0;
        xtrans = 0.0;
        ytrans = 1.0;
        eastX = 0.0;
        eastY = sameOnly ? -1.0 : 0.0;
        break;
      case 2:
        xscale = 1.0;
        yscale = -1.0;
        xtrans = sameOnly ? -1.0 : 0.0;
        ytrans = 1.0;
        eastX = 1.0;
        eastY = sameOnly ? -1.0 : 0.0;
        break;
      case 3:
        xscale = -1.0;
        yscale = 1.0;
        xtrans = 1.0;
        ytrans = sameOnly ? -1.0 : 0.0;
        eastX = sameOnly ? -1.0 : 0.0;
        eastY = 1.0;
        break;
      case 4:
        xscale = 0.0;
        yscale = 1.0;
        xtrans = 0.0;
        ytrans = sameOnly ? -1.0 : 0.0;
        eastX = 0.0;
        eastY = 1.0;
        break;
      case 5:
        xscale = 1.0;
        yscale = 1.0;
        xtrans = sameOnly ? -1.0 : 0.0;
        ytrans = sameOnly ? -1.0 : 0.0;
        eastX = 1.0;
        eastY = 1.0;
        break;
      case 6:
        xscale = -1.0;
        yscale = 0.0;
        xtrans = 1.0;
        ytrans = 0.0;
        eastX = sameOnly ? -1.0 : 0.0;
        eastY = 0.0;
        break;
      case 7:
        xscale = 1.0;
        yscale = 0.0;
        xtrans = sameOnly ? -1.0 : 0.0;
        ytrans = 0.0;
        eastX = 1.0;
        eastY = 0.0;
        break;
      case 8:
        // No handle (HandleNode's 8): the node moves whole, both edges follow the pointer.
        xscale = yscale = 0.0;
        xtrans = ytrans = eastX = eastY = 1.0;
        break;
      default:
        xscale = yscale = xtrans = ytrans = eastX = eastY = 0.0;
        break;
    }
    // Both sides move in sameOnly mode, so size changes twice as fast. Example: handle 7 with dx =
    // 5 gives dw = 10 and dleft = -5, so the left edge goes 5 left and the right edge 5 right.
    if (sameOnly) {
      xscale *= 2.0;
      yscale *= 2.0;
    }
    // size and position changes caused by the movement
    final double dw = dx * xscale;
    final double dh = dy * yscale;
    final double dleft = xtrans * dx;
    final double dtop = ytrans * dy;
    final List results = new ArrayList(5);
    // Tolerance is divided by the canvas scale to work in model units; a tolerance of 5 at scale 2
    // allows 2.5.
    final double tolerance = getTolerance() / getCanvas().getScale();
    for (final Iterator iter = selected.iterator(); iter.hasNext(); ) {
      final Node2 node = (Node2)iter.next();
      final Rectangle2D.Double bound = (Rectangle2D.Double)bounds.get(node);
      // Only nodes with a recorded start rectangle are tested.
      if (bound == null)
        continue; // no snapping going on here.
      final double left = bound.getX() + dleft;
      final double width = bound.width + dw;
      final double right = left + width;
      final double t = bound.getY() + dtop;
      final double height = bound.height + dh;
      final double bottom = t + height;
      final NodeConstraints constraints = (getCanvas().getGraph().getNodeView(node)).getConstraints();
      // When the candidate size comes within tolerance of a min or max size, that axis loses its
      // size and edge snapping.
      if (constraints != null) {
        final Size min = constraints.getMinSize();
        if (min != null) {
          if ((width - tolerance) < min.width) {
            xscale = xtrans = 0;
            eastX = 0;
          }
          if ((height - tolerance) < min.height) {
            yscale = ytrans = 0;
            eastY = 0;
          }
        }
        final Size max = constraints.getMaxSize();
        if (max != null) {
          if ((width + tolerance) > max.width) {
            xscale = xtrans = 0;
            eastX = 0;
          }
          if ((height + tolerance) > max.height) {
            yscale = ytrans = 0;
            eastY = 0;
          }
        }
      }
      if (xscale != 0) {
        // The inverse scale turns a size gap into a pointer move. With xscale 2 (sameOnly), a
        // width of 98 snapping to 100 moves the pointer by 1; with a west handle (-1) it moves by
        // -2.
        final SnapResult result = findSnapCandidate(node, 1.0 / xscale, width, xSweep, point.x, true);
        if (result.getWeight() > 0.0)
          results.add(result);
      }
      if (yscale != 0) {
        final SnapResult result = findSnapCandidate(node, 1.0 / yscale, height, ySweep, point.y, false);
        if (result.getWeight() > 0.0)
          results.add(result);
      }
      for (final Iterator iter2 = edges.iterator(); iter2.hasNext(); ) {
        final SnapEdge shape = (SnapEdge)iter2.next();
        // Vertical edges only affect x, so the loop continues before the horizontal tests.
        if (shape.getOrientation() == 1) {
          // now test to see if we need to snap to this vertical shape
          if (shape.getType() == 4 && xtrans != 0) {
            // The edge's extent must lie strictly between the candidate's top and bottom.
            if (shape.getMax() < bottom && shape.getMin() > t) {
              final double delta = shape.getPoint().x - left;
              // Weight is tolerance minus distance, so closer edges weigh more. The pointer moves
              // by delta times xtrans; with xtrans -1 in sameOnly mode it moves the opposite way.
              if (Math.abs(delta) < tolerance)
                results.add(SnapResult.of(tolerance - Math.abs(delta), shape, true, point.x + delta * xtrans));
            }
          }
          if (shape.getType() == 8 && eastX != 0) {
            if (shape.getMax() < bottom && shape.getMin() > t) {
              final double delta = shape.getPoint().x - right;
              if (Math.abs(delta) < tolerance)
                results.add(SnapResult.of(tolerance - Math.abs(delta), shape, true, point.x + delta * eastX));
            }
          }
          continue;
        }
        // Horizontal edges follow the same rule on y, checking the top edge with ytrans and the
        // bottom edge with eastY, and requiring the edge extent to lie inside left and right.
        if (shape.getType() == 1 && ytrans != 0) {
          if (shape.getMax() < right && shape.getMin() > left) {
            final double delta = shape.getPoint().y - t;
            // then we are close enough to add it to the list
            if (Math.abs(delta) < tolerance)
              results.add(SnapResult.of(tolerance - Math.abs(delta), shape, false, point.y + delta * ytrans));
          }
        }
        if (shape.getType() == 2 && eastY != 0) {
          if (shape.getMax() < right && shape.getMin() > left) {
            final double delta = shape.getPoint().y - bottom;
            // then we are close enough to add it to the list
            if (Math.abs(delta) < tolerance)
              results.add(SnapResult.of(tolerance - Math.abs(delta), shape, false, point.y + delta * eastY));
          }
        }
      }
    } // try to figure out which snap result is best and apply it.
    // Size results weigh at most 1 and edge results at most the tolerance; pick receives every
    // candidate together with the unsnapped pointer.
    return pick(results, point);
  }

  // Find a good snap candidate for the given size (width or height of
  // the node).
  private SnapResult findSnapCandidate(final Node2 node, final double scale, final double value,
                                       final SweepTree snap, final double position, final boolean X) {
    // Looks up the sweep node for the size and the node after it. When find returns null, the
    // first node is the only candidate.
    final double tolerance = getTolerance() / getCanvas().getScale();
    final SweepEvent find = new SweepEvent(value);
    SweepNode closest = snap.find(find);
    final SweepNode next;
    if (closest != null)
      next = closest.next();
    else
      next = snap.getFirst();

    // Distances are signed target minus current size; a missing node counts as infinitely far.
    double snapScale = closest != null ? ((SweepEvent)closest.getValue()).position - value : Double.POSITIVE_INFINITY;
    final double nextScale = next != null ? ((SweepEvent)next.getValue()).position - value : Double.POSITIVE_INFINITY;
    // The found node wins unless the next one is nearer. Example: events at 100 and 104, size 101,
    // tolerance 5: -1 beats 3, so 100 is chosen. If neither is within tolerance, NONE is returned.
    if (Math.abs(snapScale) < tolerance) {
      if (Math.abs(nextScale) < Math.abs(snapScale)) {
        snapScale = nextScale;
        closest = next;
      }
    }
    else if (Math.abs(nextScale) < tolerance) {
      snapScale = nextScale;
      closest = next;
    }
    else {
      return SnapResult.NONE;
    }
    // The weight uses the scaled gap: a gap of -1 at scale 1 weighs 1/(1+1) = 0.5, and an exact
    // match weighs 1.
    snapScale *= scale;
    return SnapResult.of(snapScale != 0 ? (1.0 / (1.0 + Math.abs(snapScale))) : 1.0, new SweepSource(this,
            (SweepEvent)closest.getValue(), X, node), X, position + snapScale);
  }

  /**
   * Returns a 25-unit strip around the node's top edge (15 above, 10 below), or around its left
   * edge (15 left, 10 right), as the bounds of a diagonal line across it.
   */
  private Rectangle2D getHandleBounds(final Graph2D graph, final Node2 node, final boolean horizontal) {
    final NodeView view = (NodeView)graph.getNodeView(node);
    if (horizontal) {
      final Line2D.Double line = new Line2D.Double(view.getLeft(), view.getY() - 15, view.getLeft() + view.getWidth(), view.getY() + 10);
      return line.getBounds2D();
    }
    final Line2D.Double line = new Line2D.Double(view.getLeft() - 15, view.getY(), view.getLeft() + 10, view.getY() + view.getHeight());
    return line.getBounds2D();
  }


  private void drawHandle(final Graphics2D g2D, final Graph2D graph, final Node2 node, final boolean horizontal) {
    final NodeView view = (NodeView)graph.getNodeView(node);
    if (horizontal) {
      drawLine(g2D, view.getLeft(), view.getY() - 5, view.getLeft() + view.getWidth(), view.getY() - 5);
    }
    else {
      drawLine(g2D, view.getLeft() - 5, view.getY(), view.getLeft() - 5, view.getY() + view.getHeight());
    }
  }

  // Package access to the private handle drawing.
  static void drawHandleOf(final SnapTool tool, final Graphics2D g2D, final Graph2D graph, final Node2 node, final boolean horizontal) {
    tool.drawHandle(g2D, graph, node, horizontal);
  }

  // Package access to the private handle bounds.
  static Rectangle2D getHandleBoundsOf(final SnapTool tool, final Graph2D graph, final Node2 node, final boolean horizontal) {
    return tool.getHandleBounds(graph, node, horizontal);
  }
}
