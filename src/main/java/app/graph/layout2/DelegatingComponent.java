/*
 * Forwards painting and bounds to an Edge that can be replaced at any time. With no delegate set,
 * it paints nothing and reports an empty rectangle.
 */
package app.graph.layout2;

import app.table.Edge;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class DelegatingComponent implements Edge {

    private Edge delegate;

    public Edge getDelegate() {
        return delegate;
    }

    public void setDelegate(Edge delegate) {
        this.delegate = delegate;
    }

    public void paint(Graphics2D g) {
        if (delegate != null)
            delegate.paint(g);
    }

    public Rectangle getBounds() {
        return delegate != null ? delegate.getBounds() : new Rectangle();
    }
}
