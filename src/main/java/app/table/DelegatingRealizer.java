/*
 * Wraps another node realizer and, on each paint, copies its own box and selection onto the
 * wrapped one before it paints.
 */
package app.table;

import java.awt.Graphics2D;

/** Node realizer that paints through another realizer, kept at its own box. */
public class DelegatingRealizer extends NodeView {
    private final NodeView delegate;

    public DelegatingRealizer(NodeView delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    public NodeView createCopy(NodeView original) {
        return new DelegatingRealizer(delegate.createCopy(original));
    }

    public NodeView getDelegate() {
        return delegate;
    }

    protected void paintNode(Graphics2D g, boolean sloppy) {
        // Resetting the delegate's box before each paint keeps it from drawing at an earlier
        // position.
        delegate.setFrame(x, y, width, height);
        delegate.setSelected(selected);
        delegate.paintNode(g, sloppy);
    }
}
