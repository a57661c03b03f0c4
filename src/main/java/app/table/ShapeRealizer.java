/*
 * Draws a node as a shape picked by a byte code and hands painting, hit testing and the shadow
 * outline to one ShapeNode painter that the realizer owns. The shadow is a colour plus an x and y
 * offset, drawn only by drawShadow and apart from paintShape. A copy keeps the shape code and
 * shadow only when its source is itself a ShapeRealizer.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/** Node realizer drawn as one of the ShapeNode shapes (codes 0-10), with an optional drop shadow. */
public class ShapeRealizer extends NodeView {
    private final ShapeNode painter;
    private Color shadowColor;
    private double shadowOffsetX, shadowOffsetY;

    public ShapeRealizer(byte shapeType) {
        painter = new ShapeNode(shapeType);
        painter.setShaded(false);
    }

    public ShapeRealizer() {
        this(ShapeNode.RECTANGLE);
    }

    public ShapeRealizer(NodeView original) {
        super(original);
        // A source of any other realizer type yields a rectangle with no shadow.
        ShapeRealizer o = original instanceof ShapeRealizer ? (ShapeRealizer) original : null;
        painter = new ShapeNode(o != null ? o.getShapeType() : ShapeNode.RECTANGLE);
        painter.setShaded(false);
        if (o != null) {
            // Takes the source's colour and offsets as they are, so a null colour stays null.
            setShadow(o.shadowColor, o.shadowOffsetX, o.shadowOffsetY);
        }
    }

    public NodeView createCopy(NodeView original) {
        return new ShapeRealizer(original);
    }

    public byte getShapeType() { return painter.getShape(); }
    public void setShapeType(byte type) { painter.setShape(type); }
    public Color getShadowColor() { return shadowColor; }
    public double getShadowOffsetX() { return shadowOffsetX; }
    public double getShadowOffsetY() { return shadowOffsetY; }

    public void setShadow(Color c, double dx, double dy) {
        shadowColor = c;
        shadowOffsetX = dx;
        shadowOffsetY = dy;
    }

    protected void paintShape(Graphics2D g, boolean sloppy) {
        painter.paintNode(this, g, sloppy);
    }

    /** The shape filled with the shadow colour, moved by the shadow offset. */
    public void drawShadow(Graphics2D g) {
        // Nothing is drawn when the colour is null or both offsets are zero.
        if (shadowColor != null && (shadowOffsetX != 0 || shadowOffsetY != 0)) {
            g.setColor(shadowColor);
            // The outline comes from the painter for this node's current frame, so it follows the
            // shape code.
            g.fill(AffineTransform.getTranslateInstance(shadowOffsetX, shadowOffsetY)
                    .createTransformedShape(painter.getShapeFor(this)));
        }
    }

    public boolean contains(double px, double py) {
        return painter.contains(this, px, py);
    }
}
