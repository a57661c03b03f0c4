/*
 * A Rectangle2D that reads its position and size live from a NodeView on every call, so it always
 * matches the view's current geometry. setRect does nothing, so the rectangle cannot be changed
 * through it, and isEmpty reports false even when the view's size is zero.
 */
package app.table;

import java.awt.geom.Rectangle2D;

final class RectangleAdapter extends Rectangle2D {
    private final NodeView source;

    protected RectangleAdapter(NodeView view) {
        this.source = view;
    }

    public Rectangle2D createIntersection(Rectangle2D arg) {
        return null;
    }

    public Rectangle2D createUnion(Rectangle2D arg) {
        return null;
    }

    public int outcode(double x, double y) {
        return 0;
    }

    public void setRect(double x, double y, double width, double height) {
    }

    public double getHeight() {
        return this.source.getHeight();
    }

    public double getWidth() {
        return this.source.getWidth();
    }

    public double getX() {
        return this.source.getX();
    }

    public double getY() {
        return this.source.getY();
    }

    public boolean isEmpty() {
        return false;
    }
}
