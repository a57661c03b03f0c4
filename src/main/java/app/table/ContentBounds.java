/*
 * Tracks the visible content of a canvas and narrows the canvas view rectangle to the area that
 * changed. Edges go into one edge index, and node views and link views go into two lists.
 * computeBounds measures the items that intersect the visible area, and dirtyBounds carries the
 * previous pass's result, so each update covers both old and new content. After a reset, the next
 * updateBounds only primes dirtyBounds and repaints; later calls pass a clipped and padded union
 * to setViewRect.
 */
package app.table;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.event.Event;
import app.event.Layer;
import app.event.Selectable;
import app.geom.Rectangles;
import app.reflect.ElementIterator;

public class ContentBounds implements Layer {

    private EdgeSet index;

    private List nodes;
    private List links;

    /**
     * Content bounds found by the last computeBounds pass, in view coordinates. Null means no pass
     * has run since the last reset, so the next update measures without setting a view rectangle.
     */
    private Rectangle2D.Double dirtyBounds;

    /**
     * While true, updateBounds only refreshes the view and keeps clearing dirtyBounds.
     */
    private boolean suspended;

    private final Canvas view;

    public ContentBounds(Canvas v) {
        super();

        view = v;

        dirtyBounds = null;

        suspended = false;

        index = new EdgeSet();

        nodes = new ArrayList();
        links = new ArrayList();
    }

    public Canvas getView() {
        return view;
    }

    /**
     * Null is ignored here and in the other add and remove methods. The node and link lists accept
     * duplicates, and remove drops only the first match.
     */
    public void addEdge(Edge e) {
        if (e == null) {
            return;
        }

        index.add(e);
    }

    public void removeEdge(Edge e) {
        if (e == null) {
            return;
        }

        index.remove(e);
    }

    public void addLink(EdgeView link) {
        if (link == null) {
            return;
        }

        links.add(link);
    }

    public void removeLink(EdgeView link) {
        if (link == null) {
            return;
        }

        links.remove(link);
    }

    public void addNode(NodeView n) {
        if (n == null) {
            return;
        }

        nodes.add(n);
    }

    public void removeNode(NodeView n) {
        if (n == null) {
            return;
        }

        nodes.remove(n);
    }

    /**
     * dirtyBounds is kept, so the next update still unions in the content measured before
     * clearing.
     */
    public void clearAll() {
        nodes.clear();
        links.clear();
        index.clear();
    }

    public void onEvent(Event event) {
        boolean flag = NodeView.FLAG;

        switch (event.getType()) {
            // Type 0 from a selected, selectable source updates bounds with undo recording forced
            // on, then restores the earlier recording state. Types 3 and 4 only clear dirtyBounds,
            // and other types are ignored.
            case 0:
                {
                    Object o = event.getSource();

                    boolean selected =
                        ((o instanceof Selectable) &&
                        ((Selectable) o).isSelectable() &&
                        ((Selectable) o).isSelected());

                    boolean oldRecording =
                        view.getUndoManager().isRecording();

                    if (selected) {
                        view.getUndoManager().setRecording(true);
                    }

                    updateBounds();

                    if (selected) {
                        view.getUndoManager().setRecording(oldRecording);

                        if (flag) {
                            break;
                        }
                    }

                    return;
                }
            case 3:
                break;
            case 4:
                resetBounds();
                return;
            default:
                return;
        }

        resetBounds();

        if (flag) {
            resetBounds();
        }
    }

    public void resetBounds() {
        dirtyBounds = null;
    }

    public void repaint() {
        view.refresh();
    }

    /**
     * The first call after a reset fills dirtyBounds and repaints. A later call sets the view to
     * the union of previous and current content, and skips any result whose width or height is not
     * positive.
     */
    public void updateBounds() {
        if (suspended) {
            view.refresh();
            resetBounds();

            return;
        }

        if (dirtyBounds == null) {
            computeBounds();
            view.refresh();

            if (!NodeView.FLAG) {
                return;
            }
        }

        Rectangle2D.Double r = computeBounds();

        if ((r.width > 0) && (r.height > 0)) {
            view.setViewRect(r.x, r.y, r.width, r.height);
        }
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean s) {
        suspended = s;
        resetBounds();
    }

    private Rectangle2D.Double computeBounds() {
        boolean flag = NodeView.FLAG;

        // The visible area is the canvas extent, from 0 to getWidth and 0 to getHeight, converted
        // to view coordinates.
        double x = view.toViewX(0);
        double y = view.toViewY(0);

        Rectangle2D.Double viewClip =
            new Rectangle2D.Double(x,
                y,
                view.toViewX(view.getWidth()) - x,
                view.toViewY(view.getHeight()) - y);

        Rectangle2D.Double viewBounds = new Rectangle2D.Double();
        Rectangle2D.Double newBounds = new Rectangle2D.Double();

        // A width and height of -1 mark a rectangle as empty. Rectangle2D.intersects is false for
        // empty rectangles, so items with no extent never join newBounds.
        newBounds.setRect(0.0, 0.0, -1.0, -1.0);

        int i = 0;

        ElementIterator iter = index.iterator();

        while (iter.hasNext()) {
            viewBounds.setRect(0.0, 0.0, -1.0, -1.0);
            accumulateEdge((Edge) iter.current(), viewBounds);

            boolean hit = viewClip.intersects(viewBounds);

            if (flag) {
                i = hit ? 1 : 0;
                break;
            }

            if (hit) {
                Rectangles.union(newBounds,
                    viewBounds,
                    newBounds);
            }

            iter.advance();
        }

        int n = nodes.size();
        int linkCount;

        while (true) {
            if (i >= n) {
                i = 0;
                linkCount = links.size();
                break;
            }

            NodeView c = (NodeView) nodes.get(i);

            viewBounds.setRect(0.0, 0.0, -1.0, -1.0);
            accumulateNode(c, viewBounds);

            boolean hit = viewClip.intersects(viewBounds);

            if (flag) {
                linkCount = hit ? 1 : 0;
                break;
            }

            if (hit) {
                Rectangles.union(newBounds,
                    viewBounds,
                    newBounds);
            }

            i++;
        }

        boolean expand;

        while (true) {
            if (i >= linkCount) {
                // With no earlier pass, the whole visible area stands in for the old content.
                if (dirtyBounds == null) {
                    dirtyBounds = viewClip;
                }

                // Example: visible area (0,0,100,100), previous content (10,10,20,20) and new
                // content (50,50,10,10) give the union (10,10,50,50). The clip leaves it
                // unchanged, and the padding below turns it into (0,0,70,70).
                Rectangles.union(dirtyBounds, newBounds, viewBounds);

                Rectangles.intersection(viewClip, viewBounds, viewBounds);

                expand = viewBounds.width >= 0.0;
                break;
            }

            EdgeView lv = (EdgeView) links.get(i);

            viewBounds.setRect(0.0, 0.0, -1.0, -1.0);
            accumulateLink(lv, viewBounds);

            boolean hit = viewClip.intersects(viewBounds);

            if (flag) {
                expand = true;
                break;
            }

            if (hit) {
                Rectangles.union(newBounds, viewBounds,
                    newBounds);
            }

            i++;
        }

        // pad the area by 10 on each side
        if (expand && (viewBounds.height >= 0.0)) {
            viewBounds.x -= 10.0;
            viewBounds.y -= 10.0;

            viewBounds.width += 20.0;
            viewBounds.height += 20.0;
        }

        // The current content, not the padded union, becomes the old content, so an item that
        // moved away is covered once more and then dropped.
        dirtyBounds = newBounds;

        return viewBounds;
    }

    protected void accumulateEdge(Edge elem, Rectangle2D bounds) {
        Rectangles.union(elem.getBounds(), bounds, bounds);
    }

    protected void accumulateLink(EdgeView link, Rectangle2D bounds) {
        link.accumulateBounds(bounds);
    }

    protected void accumulateNode(NodeView n, Rectangle2D bounds) {
        n.accumulateBounds(bounds);
    }
}
