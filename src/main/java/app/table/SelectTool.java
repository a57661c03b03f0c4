/*
 * Adds and removes control points on an edge's ControlPointList and refreshes the edge view after
 * each change. selectAt turns a hit position into a segment index. For an index from 1 to the list
 * size, it creates a point at (x, y) next to the point at index minus 1. Any other index returns
 * the view's existing control point at that spot. Button 0 inserts after the anchor point, and any
 * other button inserts before it.
 */
package app.table;

public class SelectTool implements ControlPointHandler {
    public int hitIndex(EdgeView view) {
        return 0;
    }

    public ControlPoint selectAndMove(EdgeView view, ControlPointList selection, double x, double y, ControlPoint anchor, int button) {
        ControlPoint element = new ControlPoint(view, x, y);
        this.applySelection(view, selection, element, anchor, button);
        return element;
    }

    public void applySelection(EdgeView view, ControlPointList selection, ControlPoint element, ControlPoint anchor, int button) {
        boolean done = NodeView.controlFlag;
        if (button == 0) {
            // When the anchor is the last point, the new point is appended after the last cell.
            if (selection.size() > 0 && anchor == selection.lastPoint()) {
                selection.insertAfter(element, selection.lastCell());
                if (!done) {
                    view.refresh();
                    return;
                }
            }

            selection.insertAfter(element, selection.cellOf(anchor));
            if (!done) {
                view.refresh();
                return;
            }
        }

        // When the anchor is the first point, the new point goes in front of the first cell;
        // otherwise it goes just before the anchor's cell.
        if (selection.size() > 0 && anchor == selection.firstPoint()) {
            selection.insertBefore(element, selection.firstCell());
            if (done) {
                selection.insertBefore(element, selection.cellOf(anchor));
            }
        } else {
            selection.insertBefore(element, selection.cellOf(anchor));
        }

        view.refresh();
    }

    public ControlPoint selectAt(EdgeView view, ControlPointList selection, double x, double y) {
        int index = view.segmentAt(x, y);
        // Index 0 or an index past the list size falls through to the view's own control point
        // lookup. For example, index 2 with three points uses point 1 as the anchor and inserts
        // the new point before it with button 1.
        if (index > 0 && index <= selection.size()) {
            ControlPoint target = (ControlPoint)selection.pointAt(index - 1);
            return this.selectAndMove(view, selection, x, y, target, 1);
        } else {
            return view.controlPointAt(x, y);
        }
    }

    public void dragSelected(EdgeView view, ControlPointList selection, ControlPoint anchor, double x, double y) {
    }

    public ControlPoint removeSelected(EdgeView view, ControlPointList selection, ControlPoint anchor) {
        selection.remove(anchor);
        view.refresh();
        return anchor;
    }
}
