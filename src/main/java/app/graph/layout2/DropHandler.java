/*
 * Drag-and-drop listener that shows a preview rectangle while something is dragged over the canvas
 * and, on drop, inserts a row into the table under the pointer. dragEnter installs the feedback
 * component. dragOver and drop both turn the pointer into world coordinates, resolve the hit node,
 * or the source of a hit edge, to a LayoutNode, and call updateInsertion, which sets hoverItem and
 * insertIndex. dragOver turns these into preview bounds, while drop moves the node's edges and
 * inserts the row inside one graph edit. reset clears the preview and this shared hover state
 * after every drop or exit.
 */
package app.graph.layout2;

import app.graph.layout2.Margins;
import app.table.Canvas;
import app.table.Edge;
import app.table.Graph;
import app.table.NodeView;
import app.table.Tolerance;
import app.reflect.EdgeList;
import app.reflect.Node2;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class DropHandler implements DropTargetListener {

    private Canvas view;
    /**
     * Holds the preview as its delegate; a null delegate means no drag is in progress, which
     * dragOver and drop check first.
     */
    private DelegatingComponent feedback;
    /**
     * Created lazily and reused for every preview update.
     */
    private DropFeedback preview;

    private double height;
    /**
     * Default preview width; the setters keep it at or above minWidth.
     */
    private double minWidth, width;
    private Margins insets;
    /**
     * Deepest row nesting allowed for insertion; the default Integer.MAX_VALUE sets no limit.
     */
    private int maxDepth;

    /**
     * Creates and places inserted rows and maps hits to views.
     */
    private DropResolver state;

    private LayoutNode hoverNode = null;
    private LayoutItem hoverItem = null;

    /**
     * Position among hoverItem's children where the new row goes; updateInsertion sets it and
     * reset returns it to 0.
     */
    private int insertIndex;
    /**
     * When true, previews take their width and insets from the hovered node, and inserted rows
     * keep the size createRow gives them.
     */
    private boolean autoSize = false;

    public DropHandler(Canvas view) {
        this.view = view;

        this.minWidth = 10.0;
        this.width = minWidth;
        this.height = 100.0;
        this.insets = new Margins(10.0d, 0.0d, 0.0d, 0.0d);
        this.maxDepth = Integer.MAX_VALUE;

        this.state = new DropResolver();
        this.feedback = new DelegatingComponent();
    }

    public DropResolver getState() {
        return state;
    }

    public void setState(DropResolver state) {
        this.state = state;
    }

    protected Edge createPreview(Rectangle2D bounds, Margins insets) {
        // The same DropFeedback is reframed on each call, so every preview returned is one shared
        // object.
        if (preview == null) {
            preview = new DropFeedback();
        }

        preview.setFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        preview.setInsets(insets);

        return preview;
    }

    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
        Point p = dtde.getLocation();

        double x = view.toWorldX(p.x);
        double y = view.toWorldY(p.y);

        // The first preview sits at the pointer with the default size, before any table is
        // hovered.
        feedback.setDelegate(createPreview(
                new Rectangle2D.Double(x, y, width, height),
                insets));
        view.addComponent(feedback);
        view.redraw();
    }

    @Override
    public void dragOver(DropTargetDragEvent dtde) {
        boolean flag = LayoutNode.flag;
        // Without a preceding dragEnter, or after reset, there is no preview to move.
        if (feedback.getDelegate() == null) {
            return;
        }

        Point p = dtde.getLocation();

        double x = view.toWorldX(p.x);
        double y = view.toWorldY(p.y);

        Tolerance tolerance = DropResolver.pick(view, x, y);

        // Starts as a free preview at the pointer with default width, height and insets; a hovered
        // table group or row refines it below.
        double px = x;
        double py = y;
        double pw = width;
        double ph = height;
        Margins pi = insets;

        Node2 node = nodeAt(tolerance);

        placement:
        if (node != null) {
            NodeView item = findItem(view.getGraph(), node);
            if (item instanceof LayoutNode) {
                hoverNode = (LayoutNode) item;

                updateInsertion(hoverNode, x, y);

                // In auto-size mode only the width and insets come from the node; position and
                // height are still set below.
                if (autoSize) {
                    pw = hoverNode.getAutoWidth();
                    pi = hoverNode.getPreviewInsets();
                }

                if (hoverItem instanceof TableGroup) {
                    List list = hoverItem.getChildren();
                    // a table without columns keeps the free preview
                    if (list.isEmpty()) {
                        break placement;
                    }

                    // With insertIndex past the end, the last column is used and the preview moves
                    // to its right edge, e.g. three columns and index 3 use column 2 shifted by
                    // its width.
                    TableRow layout = (TableRow) list.get(list.size() > insertIndex ? insertIndex : insertIndex - 1);
                    Rectangle2D bounds = layout.getBounds();

                    double shift = list.size() > insertIndex ? 0 : bounds.getWidth();

                    px = bounds.getX() + shift;
                    py = bounds.getY();
                    ph = bounds.getHeight();
                    if (!flag) {
                        break placement;
                    }
                }

                TableRow hover = (TableRow) hoverItem;

                List children = hover.getChildren();

                // A row without children gets a preview that fills its interior: inside its margin
                // if it has one, else its full bounds. The preview is widened only when that space
                // is wider than the current width.
                if (children.isEmpty()) {
                    Rectangle2D bounds = hover.getBounds();

                    Margins margin = hover.getMargin();
                    if (margin != null) {

                        double rest = bounds.getWidth() - margin.left - margin.right;

                        px = bounds.getX() + margin.left;
                        py = bounds.getY() + margin.top;
                        ph = bounds.getHeight() - margin.top - margin.bottom;

                        // E.g. bounds (0,0,200,50), margins 10 on every side and width 10 give
                        // rest 180, so the preview becomes (10,10,180,30).
                        if (!(rest > pw)) {
                            break placement;
                        }
                        pw = rest;
                        if (!flag) {
                            break placement;
                        }
                    }

                    px = bounds.getX();
                    py = bounds.getY();
                    ph = bounds.getHeight();

                    if (!(bounds.getWidth() > pw)) {
                        break placement;
                    }
                    pw = bounds.getWidth();
                    if (!flag) {
                        break placement;
                    }
                }

                // beforeChild is true when insertIndex points at an existing child. Otherwise the
                // last child is used and the preview is shifted past its right edge.
                boolean beforeChild = children.size() > insertIndex;
                TableRow layout = (TableRow) children.get(beforeChild ? insertIndex : insertIndex - 1);
                Rectangle2D bounds = layout.getBounds();

                // Place the preview at the child at the insert index,
                // or right of the last child when inserting at the end.

                double shift = beforeChild ? 0.0 : bounds.getWidth();

                px = bounds.getX() + shift;
                py = bounds.getY();
                ph = bounds.getHeight();
                if (flag) {
                    hoverNode = null;
                }
            } else {
                // A hit that does not belong to a LayoutNode clears the hover node and keeps the
                // free preview.
                hoverNode = null;
            }
        }

        feedback.setDelegate(createPreview(new Rectangle2D.Double(px, py, pw, ph), pi));
        view.redraw();
    }

    private Node2 nodeAt(Tolerance tolerance) {
        Node2 node = null;
        if (tolerance.isNode()) {
            node = tolerance.getNode();
        } else if (tolerance.isEdge()) {
            // A hit edge is treated as a hit on its source node.
            node = (tolerance.getEdge()).getSource();
        }
        return node;
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    @Override
    public void dragExit(DropTargetEvent dte) {
        reset();
    }

    @Override
    public void drop(DropTargetDropEvent e) {
        // A drop that had no dragEnter preview is refused and only clears state.
        if (feedback.getDelegate() == null) {
            e.rejectDrop();
            reset();
            return;
        }
        boolean accepted = false;

        Point p = e.getLocation();

        double x = view.toWorldX(p.x);
        double y = view.toWorldY(p.y);

        Tolerance tolerance = DropResolver.pick(view, x, y);

        Node2 node = nodeAt(tolerance);

        if (node != null) {
            Graph graph = view.getGraph();

            NodeView item = findItem(graph, node);
            if (item instanceof LayoutNode) {
                hoverNode = (LayoutNode) item;
                updateInsertion(hoverNode, x, y);

                if (hoverItem != null) {
                    accepted = true;
                    // Java drag and drop requires acceptDrop before the drop is processed and
                    // dropComplete after it.
                    e.acceptDrop(e.getDropAction());
                    graph.beginEdit();
                    insertion:
                    try {
                        EdgeList edgeList = new EdgeList(node);

                        graph.moveEdges(edgeList.getEdges());
                        // The view is looked up again after the edges move; if it is still the
                        // hovered node the computed hoverItem is used as is, otherwise
                        // DropResolver.findInsertion maps it onto the new view.
                        item = findItem(graph, node);

                        if (item == hoverNode) {
                            insertItem(hoverItem);
                            if (!LayoutNode.flag) {
                                break insertion;
                            }
                        }

                        if (item instanceof LayoutNode) {
                            insertItem(DropResolver.findInsertion(hoverItem, (LayoutNode) item));
                        }
                    } finally {
                        // Runs even if insertion throws, so the edit opened by beginEdit is always
                        // closed.
                        graph.endEdit();
                    }
                    e.dropComplete(true);
                }
            }
        }

        // State is always cleared after a drop, whether or not anything was inserted; a drop
        // that inserted nothing is refused.
        reset();
        if (!accepted) {
            e.rejectDrop();
        }
    }

    private void insertItem(LayoutItem item) {
        double itemWidth = -1d; // -1 when the item is not a row
        if (item instanceof TableRow) {
            itemWidth = ((TableRow) item).getLength();
        }

        // The row is created before any sizing; in auto-size mode nothing further is set on it.
        TableRow layout = state.createRow(item, insertIndex);
        if (!autoSize) {

            double pw = getMinWidth();
            layout.setWidth(pw);

            Margins insets = getInsets();
            if (insets != null) {
                // A new Margins is built from the handler's insets, so the row does not hold the
                // handler's own object.
                layout.setMargin(new Margins(insets.top, insets.left, insets.bottom, insets.right));
            }

            if (item instanceof TableRow && item.getChildCount() == 1) {
                Margins margin = ((TableRow) item).getMargin();
                double deltaMargin = margin != null ? (margin.left + margin.right) : 0;
                // E.g. width 10, item length 150 and item margins 20 give 10+20 < 150, so target
                // is 130; with length 25 the target stays 10.
                double target = width + deltaMargin >= itemWidth ? width : itemWidth - deltaMargin;

                // use the preview width unless the item without its margins is wider
                state.placeRow(layout, target, false);
                if (!LayoutNode.flag) {
                    return;
                }
            }

            // Rows from any item other than a single-child row get the handler's width.
            state.placeRow(layout, width, false);
        }
    }

    private void reset() {
        // Removes and redraws only while a preview is showing, so repeated resets do no extra
        // work.
        if (feedback.getDelegate() != null) {
            feedback.setDelegate(null);
            view.removeComponent(feedback);
            view.redraw();
        }

        hoverNode = null;
        hoverItem = null;
        insertIndex = 0;
    }

    /**
     * Determines the item to insert into and the insert index for the given position.
     */
    private void updateInsertion(LayoutNode node, double x, double y) {
        boolean flag = LayoutNode.flag;

        TableRow hover = node.getGroup().getRowAt(x, y);
        if (hover != null) {

            // Depth counts the hovered row as 1 plus one for each TableRow ancestor.
            int depth = 1;
            LayoutItem parent = hover.getParent();

            depthCheck:
            {
                while (parent instanceof TableRow) {
                    depth++;
                    parent = ((TableRow) parent).getParent();
                    if (flag) {
                        break depthCheck;
                    }
                }

                // E.g. maxDepth 2 and depth 4 climb two parents, so the ancestor at depth 2
                // becomes the target.
                if (depth > maxDepth) {
                    // Selected row is too deep, pick its ancestor at the maximum depth.

                    int excess = depth - maxDepth;

                    while (excess > 0) {
                        hover = (TableRow) hover.getParent();

                        excess--;
                        if (flag) {
                            break;
                        }
                    }

                    if (!flag) {
                        depth = maxDepth;
                    }
                }
            }

            Rectangle2D bounds = hover.getBounds();
            Margins margin = hover.getMargin();

            // The row is inserted beside, not inside, at the depth limit or when the pointer is in
            // its top margin band. The left or right half then picks the index, e.g. x 100 and
            // width 60 put any x below 130 before the row.
            if (depth == maxDepth || (margin != null && y < bounds.getY() + margin.top)) {
                // insert as a sibling of the hovered row
                
                this.hoverItem = hover.getParent();

                // either before or after it
                if (x < bounds.getX() + (bounds.getWidth() / 2)) {
                    insertIndex = hover.getIndex();
                    if (!flag) {
                        return;
                    }
                }
                
                insertIndex = hover.getIndex() + 1;
                if (!flag) {
                    return;
                }
            }

            // insert as a child of the hovered row
            this.hoverItem = hover;

            // insert at first position?
            if (margin != null && x < bounds.getX() + margin.left) {
                insertIndex = 0;
                if (!flag) {
                    return;
                }
            }

            // insert at last position?
            insertIndex = hover.getChildCount();
            if (!flag) {
                return;
            }
        }

        // no row hovered: insert at the top level
        TableGroup group = node.getGroup();
        this.hoverItem = group;

        // find the index from the x position
        this.insertIndex = 0;
        // Walks the group's rows from the node's left padding and counts each one whose midpoint
        // lies left of x, e.g. node x 0, padding 5, lengths 40 and 60 and pointer x 30 give index
        // 1.
        double cx = node.getX() + node.getPadding();
        List l = group.getChildren();
        for (Object o : l) {
            TableRow layout = (TableRow) o;
            if (x < cx + (layout.getLength() / 2)) {
                break;
            }
            insertIndex++;
            cx += layout.getLength();
            if (flag) {
                break;
            }
        }
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        // Clamped so the width never falls below minWidth.
        this.width = Math.max(width, getMinWidth());
    }

    public double getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(double minWidth) {
        this.minWidth = minWidth;

        // Raising the minimum lifts the width with it; lowering it leaves the width unchanged.
        if (minWidth > getWidth()) {
            setWidth(minWidth);
        }
    }

    public Margins getInsets() {
        return insets;
    }

    public void setInsets(Margins insets) {
        this.insets = insets;
    }

    public int getMaxDepth() {
        return maxDepth;
    }

    public void setMaxDepth(int maxDepth) {
        if (maxDepth > 0) { // at least 1
            this.maxDepth = maxDepth;
        }
    }

    public boolean isAutoSize() {
        return autoSize;
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    private static NodeView findItem(Graph graph, Node2 n) {
        return DropResolver.viewOf(graph, n);
    }
}
