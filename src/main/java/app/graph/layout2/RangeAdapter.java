/*
 * Adapts NodeLayout elements to the node geometry interface. The main value is the height and the
 * other extent is the width. Range limits are read from the frame's vertical bounds. Each element
 * argument is cast to NodeLayout, so any other type throws ClassCastException. The item list and
 * per-element insets come straight from the shared BoundsBuffer's items and cache fields.
 */
package app.graph.layout2;

import app.geom.Bounds;
import app.geom.Insets;
import app.reflect.Node2;
import app.table.Graph;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

final class RangeAdapter implements NodeGeometry {

    private final Rectangle2D frame;
    private final BoundsBuffer state;

    RangeAdapter(Rectangle2D frame, BoundsBuffer state) {
        this.frame = frame;
        this.state = state;
    }

    public double getValue(Object element) {
        return ((NodeLayout) element).getHeight();
    }

    public void setValue(Object element, double value) {
        ((NodeLayout) element).setHeight(value);
    }

    public double getOther(Object element) {
        return ((NodeLayout) element).getWidth();
    }

    public Insets getBounds(Object element) {
        return ((NodeLayout) element).getMargin();
    }

    public int getIndex(Object element) {
        return ((NodeLayout) element).getIndex();
    }

    public Collection getChildren(Object element) {
        return ((NodeLayout) element).getChildren();
    }

    /**
     * Puts start and size in the first and third Insets arguments with zeros elsewhere, so
     * getBoundsAt(10, 5) builds Insets(10, 0, 5, 0).
     */
    public Insets getBoundsAt(double start, double size) {
        return new Insets(start, 0, size, 0);
    }

    public double getLeftOf(Bounds shape) {
        return shape.left;
    }

    public double getTopOf(Bounds shape) {
        return shape.right;
    }

    public double getRightOf(Bounds shape) {
        return shape.top;
    }

    public double getBottomOf(Bounds shape) {
        return shape.bottom;
    }

    // the range runs along the frame's vertical extent
    public double getMinX() {
        return frame.getY();
    }

    public double getMinY() {
        return frame.getMaxY();
    }

    /**
     * The graph alone supplies the metric; the frame and buffer play no part.
     */
    public double getMetric(Graph context, Node2 node) {
        return context.getCoordinate(node);
    }

    public Collection getAllItems() {
        return state.items;
    }

    public Insets getBoundsOf(Object element) {
        // Reads the element's entry from the buffer cache and casts it to Insets.
        return (Insets) state.cache.get(element);
    }
}
