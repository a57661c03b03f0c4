package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A layer that shows one node realizer (e.g. drag feedback) through an ElementPainter; it also
 * measures and paints the node for the painter.
 */
public class ElementLayer implements Drawable {
    /**
     * The painter calls back into this layer to measure and paint the node.
     */
    private final ElementPainter figure = new ElementPainter(this);

    /** Shows view, or nothing when null. */
    public void setElement(NodeView view) {
        figure.setElement(view);
    }

    public void paint(Graphics2D g) {
        figure.paint(g);
    }

    public Rectangle getBounds() {
        return figure.getBounds();
    }

    Rectangle boundsOf(NodeView view) {
        Rectangle r = view.getBounds().getBounds();
        // One unit of margin on every side, e.g. a 10 by 10 node gives a 12 by 12 box.
        r.grow(1, 1);
        return r;
    }

    void paintNode(Graphics2D g, NodeView view) {
        view.paint(g);
    }

    static ElementLayer painterOf(ElementLayer layer) {
        return layer;
    }
}
