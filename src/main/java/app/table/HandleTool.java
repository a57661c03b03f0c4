package app.table;

import app.geom.Point;
import app.geom.Size;
import app.reflect.BoundsMap;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.util.MapFactory;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import javax.swing.SwingUtilities;

/**
 * The editing mode: a press on a node or an edge selects it (with shift it toggles it and keeps the
 * rest), a press on an unselected bend selects it, a press elsewhere starts a selection box.
 * Dragging then moves the selected nodes (a group with its members) and bends, or resizes a node
 * by the handle pressed (see NodeView.getHandleAt), snapping through a SnapTool and keeping the
 * node's size limits. Subclasses hear of the press and of every drag step through onPress and of the end
 * through onRelease, with the move so far (dx, dy) and the pointer (x, y).
 */
public class HandleTool extends ToolBase {
    private double startX, startY, prevX, prevY;
    private boolean dragging;
    /** Set once a drag has marked the moved nodes inside an open begin/end bracket (one undo step). */
    private boolean marked;
    /** The pressed resize handle, a HandleNode position; 8 while moving. */
    private byte handle = 8;
    private Collection moved;
    private BoundsMap bounds;
    private SnapTool snapper;
    private Rectangle2D.Double box;
    private Drawable boxPainter;

    public HandleTool() {
    }

    public HandleTool(GraphPanel canvas) {
        super(canvas);
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isMiddleMouseButton(e)) {
            return;
        }
        double x = canvas.toWorldX(e.getX()), y = canvas.toWorldY(e.getY());
        Graph g = getContext();
        Node2 node = null;
        // 8 means no handle; each press starts from it so an earlier resize handle does not
        // linger.
        handle = 8;
        // Stops at the first node that reports a handle, so node is then that node; with no handle
        // hit, node is not used.
        for (NodeCursor c = g.nodes(); handle == 8 && c.ok(); c.next()) {
            handle = g.getNodeView(c.node()).getHandleAt(x, y);
            node = c.node();
        }
        ControlPoint hit = null;
        // Bends are tested only when no resize handle was hit, and the first bend hit wins.
        for (EdgeCursor c = g.edges(); handle == 8 && hit == null && c.ok(); c.next()) {
            hit = g.getEdgeView(c.edge()).controlPointAt(x, y);
        }
        if (handle != 8) {
            // A resize acts on the pressed node alone, never on the rest of the selection.
            moved = Collections.singleton(node);
        } else if (hit != null) {
            // Pressing a bend that is already selected keeps the selection, so everything selected
            // drags together.
            if (!hit.isSelected()) {
                if (!e.isShiftDown()) {
                    clearSelection(g);
                }
                g.setSelected(hit, true);
            }
        } else {
            HitInfo info = new HitInfo(g, x, y);
            node = info.getNode();
            Edge edge = info.getEdge();
            // Whether the item under the pointer was selected before this press.
            boolean was = node != null ? g.isSelected(node) : edge != null && g.isSelected(edge);
            // A press on something already selected keeps the selection so it can be dragged as a
            // whole.
            if (!e.isShiftDown() && !was) {
                clearSelection(g);
            }
            if (node != null) {
                // Shift on a selected item deselects it; every other press selects it.
                g.setSelected(node, !(e.isShiftDown() && was));
            } else if (edge != null) {
                g.setSelected(edge, !(e.isShiftDown() && was));
            } else {
                // The box starts empty at the press point and grows on drag.
                box = new Rectangle2D.Double(x, y, 0, 0);
                boxPainter = new PaintRectPainter(new RectRenderer(new Color(0, 0, 255, 32), Color.blue), box);
                canvas.addLayer(boxPainter);
            }
        }
        if (handle == 8) {
            // While moving, all selected nodes move, and any group among them brings its members.
            moved = withMembers(g, g.getSelection());
        }
        // Bounds at the press. Each drag step places a node from these plus the whole move so far,
        // so small errors do not add up from step to step.
        bounds = (BoundsMap) MapFactory.createNodeMap();
        for (Iterator it = moved.iterator(); it.hasNext(); ) {
            Node2 n = (Node2) it.next();
            bounds.set(n, g.getNodeView(n).getBounds());
        }
        snapper = new SnapTool(canvas);
        snapper.prepare(new Point(x, y), moved, bounds);
        // The snap lines layer is shown only when there is something to move.
        if (!moved.isEmpty()) {
            canvas.addLayer(snapper);
        }
        startX = prevX = x;
        startY = prevY = y;
        dragging = true;
        // A zero move reports the press itself.
        onPress(0, 0, x, y);
        canvas.refresh();
    }

    /** The nodes and the members of the groups among them: a group moves with its content. */
    private static Collection withMembers(Graph g, Collection nodes) {
        if (g.getShadeRule() == null) {
            return nodes;
        }
        Collection all = new java.util.LinkedHashSet(nodes);
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            for (Iterator m = g.getShadeRule().forwardFrom((Node2) it.next()); m.hasNext(); ) {
                all.add(m.next());
            }
        }
        return all;
    }

    /** Deselects every node, edge and bend of g. */
    static void clearSelection(Graph g) {
        for (NodeCursor c = g.nodes(); c.ok(); c.next()) {
            g.setSelected(c.node(), false);
        }
        for (EdgeCursor c = g.edges(); c.ok(); c.next()) {
            g.setSelected(c.edge(), false);
        }
        for (EdgeSelection s = g.getEdgeSelection(); !s.isEmpty(); s.consume()) {
            g.setSelected(s.getFirst(), false);
        }
    }

    public void mouseDragged(MouseEvent e) {
        // A middle-button press returns early and never sets dragging, so its drags and release
        // are ignored.
        if (!dragging) {
            return;
        }
        double x = canvas.toWorldX(e.getX()), y = canvas.toWorldY(e.getY());
        if (box != null) {
            box.setFrameFromDiagonal(startX, startY, x, y);
            canvas.refresh();
            return;
        }
        // The handle tells the snapper which sides follow the pointer; 8 means the whole node
        // moves.
        Point p = snapper.snapPoint(new Point(x, y), handle, false, false);
        x = p.x;
        y = p.y;
        Graph g = getContext();
        // The begin/end bracket opens only on the first real drag step, so a plain click records
        // no undo step. mouseReleased closes it.
        if (!marked && !moved.isEmpty()) {
            marked = true;
            g.begin();
            app.reflect.NodeList nodes = new app.reflect.NodeList();
            for (Iterator it = moved.iterator(); it.hasNext(); ) {
                nodes.add(it.next());
            }
            g.mark(nodes.iterator());
        }
        for (Iterator it = moved.iterator(); it.hasNext(); ) {
            Node2 n = (Node2) it.next();
            Rectangle2D.Double r = (Rectangle2D.Double) bounds.get(n);
            // A node is placed from its press bounds plus the total move since the press.
            if (handle == 8) {
                g.getNodeView(n).setLocation(r.x + x - startX, r.y + y - startY);
            } else {
                resize(g.getNodeView(n), r, x - startX, y - startY);
                snapEdgeEnds(g, n);
            }
        }
        // Bends move only while moving, not while resizing. They shift by the step since the last
        // event, not from where they were at the press.
        for (EdgeSelection s = handle == 8 ? g.getEdgeSelection() : null; s != null && !s.isEmpty(); s.consume()) {
            ControlPoint b = (ControlPoint) s.getFirst();
            b.setLocation(b.getX() + x - prevX, b.getY() + y - prevY);
        }
        prevX = x;
        prevY = y;
        onPress(x - startX, y - startY, x, y);
        canvas.refresh();
    }

    /**
     * Moves the sides of start that the handle holds by (dx, dy), the opposite sides staying, and
     * keeps the size within the view's constraints.
     */
    private void resize(NodeView view, Rectangle2D.Double start, double dx, double dy) {
        // Handle codes: 0 1 2 are the top row, left to right; 3 4 5 are the bottom row; 6 is left
        // and 7 is right.
        boolean left = handle == 0 || handle == 3 || handle == 6;
        boolean right = handle == 2 || handle == 5 || handle == 7;
        boolean top = handle <= 2;
        boolean bottom = handle >= 3 && handle <= 5;
        // Example: handle 0 on (10, 10, 40, 20) with dx 5 and dy -4 gives w 35 and h 24.
        double w = start.width + (left ? -dx : right ? dx : 0);
        double h = start.height + (top ? -dy : bottom ? dy : 0);
        NodeConstraints limits = view.getConstraints();
        Size min = limits == null ? null : limits.getMinSize();
        Size max = limits == null ? null : limits.getMaxSize();
        // The max clamps first and the min wins last. With no min size the floor is 1, so the size
        // never reaches zero.
        w = Math.max(min != null ? min.width : 1, max != null ? Math.min(max.width, w) : w);
        h = Math.max(min != null ? min.height : 1, max != null ? Math.min(max.height, h) : h);
        // The moving side is placed from the far side. In the example: x = 50 - 35 = 15 and y = 30
        // - 24 = 6, so the right and bottom stay put.
        view.setFrame(left ? start.getMaxX() - w : start.x, top ? start.getMaxY() - h : start.y, w, h);
    }

    /** Pulls the ends of n's edges that the resize left outside n back onto its outline (GuideSnapper). */
    private static void snapEdgeEnds(Graph g, Node2 n) {
        // Every edge of the graph is scanned for each resized node; only ends at n are changed.
        for (EdgeCursor c = g.edges(); c.ok(); c.next()) {
            EdgeView view = g.getEdgeView(c.edge());
            for (int end = 0; end < 2; end++) {
                boolean source = end == 0;
                Point o = source ? view.getSourcePoint() : view.getTargetPoint();
                // An end at (0, 0) gives no direction to search in, so it is left unchanged.
                double length = Math.sqrt(o.x * o.x + o.y * o.y);
                if ((source ? c.edge().source() : c.edge().target()) != n || length == 0) {
                    continue;
                }
                GuideSnapper snapper = new GuideSnapper(g, true, source);
                snapper.edge = c.edge();
                // Searches along the unit vector pointing back toward (0, 0). Example: o (30, 40)
                // has length 50, giving direction (-0.6, -0.8).
                Point p = snapper.snapToGuide(g.getNodeView(n), o.x, o.y, -o.x / length, -o.y / length);
                // Null means no guide was found, and the end keeps its place.
                if (p != null && source) {
                    view.setSourcePoint(new app.table.Point(p.x, p.y));
                } else if (p != null) {
                    view.setTargetPoint(new app.table.Point(p.x, p.y));
                }
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (!dragging) {
            return;
        }
        dragging = false;
        // Closes the bracket opened by the first drag step.
        if (marked) {
            marked = false;
            getContext().end();
        }
        canvas.removeLayer(snapper);
        snapper.reset();
        // The box only adds nodes that lie wholly inside it. It never deselects anything and never
        // selects edges.
        if (box != null) {
            Graph g = getContext();
            for (NodeCursor c = g.nodes(); c.ok(); c.next()) {
                if (box.contains(g.getNodeView(c.node()).getBounds())) {
                    g.setSelected(c.node(), true);
                }
            }
            canvas.removeLayer(boxPainter);
            box = null;
        } else {
            // Reports the last snapped point of the drag, not the position of the release event.
            onRelease(prevX - startX, prevY - startY, prevX, prevY);
        }
        // every view of the graph (an overview too) shows the new selection and bends
        getContext().updateViews();
    }

    /** Called on the press and after each drag step. */
    protected void onPress(double dx, double dy, double x, double y) {
    }

    /** Called when the drag ends. */
    protected void onRelease(double dx, double dy, double x, double y) {
    }
}
