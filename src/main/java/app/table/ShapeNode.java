/*
 * Paints a node as one of eleven shapes scaled to the node's bounds, fills it with the painter's
 * paint and then draws the outline over the fill. createShape builds the geometry fresh on each
 * call and serves painting, getShapeFor and hit testing alike, so all three agree. getFillColor
 * can darken the inherited fill color through a shade rule for the node's type. The plain
 * rectangle gets a raised bevel in place of a stroked outline.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import app.reflect.Node2;
import app.table.shading.ShadeRule;

public class ShapeNode extends NodePainter implements Paintable {

    /**
     * Shape codes run from 0 to 10 in declaration order. setShape accepts any byte, and
     * createShape treats an unknown code as a rectangle.
     */
    public static final byte RECTANGLE = 0;
    public static final byte ROUNDED_RECTANGLE = RECTANGLE + 1;
    public static final byte ELLIPSE = ROUNDED_RECTANGLE + 1;
    public static final byte PARALLELOGRAM = ELLIPSE + 1;
    public static final byte HEXAGON = PARALLELOGRAM + 1;
    public static final byte TRIANGLE = HEXAGON + 1;
    public static final byte PLAIN_RECTANGLE = TRIANGLE + 1;

    public static final byte OCTAGON = PLAIN_RECTANGLE + 1;
    public static final byte DIAMOND = OCTAGON + 1;
    public static final byte TRAPEZOID = DIAMOND + 1;
    public static final byte INVERTED_TRAPEZOID = TRAPEZOID + 1;

    private byte shape;

    /**
     * Shading is on by default, so getFillColor applies shade rules unless setShaded(false) is
     * called.
     */
    private boolean shaded = true;

    public ShapeNode() {
        this(RECTANGLE);
    }

    public ShapeNode(byte shape) {
        super();

        this.shape = shape;
    }

    /**
     * sel is not used here; drawOutline asks isSelected with the graphics context instead.
     */
    protected void paintNode(NodeView n, Graphics2D g, boolean sel) {
        Shape shape = createShape(n);

        fillShape(n, g, shape);
        drawOutline(n, g, shape);
    }

    private Shape createShape(NodeView n) {
        double x = 0;
        double y = 0;
        double w = 1;
        double h = 1;

        // A null node falls back to a unit square at the origin.
        if (n != null) {
            x = n.getX();
            y = n.getY();

            w = n.getWidth();
            h = n.getHeight();

            if (NodeView.FLAG) {
                x = 0;
                y = 0;
                w = 1;
                h = 1;
            }
        }

        switch (shape) {
            case RECTANGLE:
            case PLAIN_RECTANGLE:
                {
                    // RECTANGLE and PLAIN_RECTANGLE share this geometry and differ only in how
                    // drawOutline treats them.
                    return new Rectangle2D.Double(x, y, w, h);
                }
            case ROUNDED_RECTANGLE:
                {
                    // Corners are rounded with an 8 by 8 arc whatever the node's size.
                    return new RoundRectangle2D.Double(x, y, w, h, 8, 8);
                }
            case ELLIPSE:
                {
                    return new Ellipse2D.Double(x, y, w, h);
                }
            case PARALLELOGRAM:
                {
                    // Example with x and y at 0 and a 100 by 50 node: the corners are (10, 0),
                    // (100, 0), (90, 50) and (0, 50), so the top edge is shifted right by a tenth
                    // of the width.
                    final GeneralPath p =
                        new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);

                    p.moveTo((float) (x + w * 0.1), (float) y);
                    p.lineTo((float) (x + w), (float) y);
                    p.lineTo((float) (x + w * 0.9), (float) (y + h));
                    p.lineTo((float) x, (float) (y + h));
                    p.closePath();

                    return p;
                }

            case HEXAGON:
                {
                    final GeneralPath p =
                        new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);

                    // The left and right points sit at mid-height, and the flat top and bottom run
                    // from 10% to 90% of the width.
                    p.moveTo((float) x, (float) (y + h / 2.0));
                    p.lineTo((float) (x + w * 0.1), (float) y);
                    p.lineTo((float) (x + w * 0.9), (float) y);
                    p.lineTo((float) (x + w), (float) (y + h / 2.0));
                    p.lineTo((float) (x + w * 0.9), (float) (y + h));
                    p.lineTo((float) (x + w * 0.1), (float) (y + h));
                    p.closePath();

                    return p;
                }

            case TRIANGLE:
                {
                    final GeneralPath p =
                        new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);

                    // The apex is at the top centre and the base runs along the bottom edge.
                    p.moveTo((float) (x + w / 2.0), (float) y);
                    p.lineTo((float) (x + w), (float) (y + h));
                    p.lineTo((float) x, (float) (y + h));
                    p.closePath();

                    return p;
                }

            case OCTAGON:
                {
                    // Cutting each corner by w/(2+sqrt 2) makes all eight edges equal for a
                    // square. A width of 100 gives a cut of about 29.29, flat edges of 41.42, and
                    // diagonals of 29.29 times sqrt 2, which is also 41.42.
                    final double d = Math.sqrt(2f);
                    final double wd = w / (2 + d);
                    final double hd = h / (2 + d);

                    final GeneralPath p =
                        new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);

                    p.moveTo((float) x, (float) (y + hd));
                    p.lineTo((float) (x + wd), (float) y);
                    p.lineTo((float) (x + w - wd), (float) y);
                    p.lineTo((float) (x + w), (float) (y + hd));
                    p.lineTo((float) (x + w), (float) (y + h - hd));
                    p.lineTo((float) (x + w - wd), (float) (y + h));
                    p.lineTo((float) (x + wd), (float) (y + h));
                    p.lineTo((float) x, (float) (y + h - hd));
                    p.closePath();

                    return p;
                }

            case DIAMOND:
                {
                    final GeneralPath p =
                        new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);

                    // The vertices sit at the midpoints of the four sides.
                    p.moveTo((float) x, (float) (y + h * 0.5));
                    p.lineTo((float) (x + w * 0.5), (float) y);
                    p.lineTo((float) (x + w), (float) (y + h * 0.5));
                    p.lineTo((float) (x + w * 0.5), (float) (y + h));
                    p.closePath();

                    return p;
                }

            case TRAPEZOID:
                {
                    final GeneralPath p =
                        new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);

                    // The top edge runs from 25% to 75% of the width over a full-width base; the
                    // inverted form swaps top and bottom.
                    p.moveTo((float) x, (float) (y + h));
                    p.lineTo((float) (x + w * 0.25), (float) y);
                    p.lineTo((float) (x + w * 0.75), (float) y);
                    p.lineTo((float) (x + w), (float) (y + h));
                    p.closePath();

                    return p;
                }

            case INVERTED_TRAPEZOID:
                {
                    final GeneralPath p =
                        new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);

                    p.moveTo((float) x, (float) y);
                    p.lineTo((float) (x + w), (float) y);
                    p.lineTo((float) (x + w * 0.75), (float) (y + h));
                    p.lineTo((float) (x + w * 0.25), (float) (y + h));
                    p.closePath();

                    return p;
                }

            default:
                {
                    return new Rectangle2D.Double(x, y, w, h);
                }
        }
    }

    /**
     * Hidden nodes get no fill, and a null paint from getPaint also skips the fill. The paint is
     * left set on the graphics afterwards.
     */
    protected void fillShape(NodeView n, Graphics2D g, Shape p) {
        boolean hidden = n.isHidden();

        if (!hidden) {
            Paint oldPaint = getPaint(n, g);

            if (oldPaint != null) {
                g.setPaint(oldPaint);
                g.fill(p);
            }
        }
    }

    /**
     * Example at shade level 3: each channel drops by 60, so (200, 100, 10) becomes (140, 40, 0)
     * after the zero floor, and alpha is kept. A level of 0 or less, a null color, a null node or
     * a rule that does not apply leaves the inherited color unchanged.
     */
    protected Color getFillColor(NodeView n, boolean sel) {
        Color color = super.getFillColor(n, sel);

        if (isShaded() && (color != null)) {
            Node2 node = n.getNode();

            if (node != null) {
                ShadeRule sr = ShadeRule.forType(node.getType());

                if ((sr != null) && sr.appliesTo(node)) {
                    Color shaded = color;
                    int level = sr.getShadeLevel(node);

                    // darken by 20 per shade level
                    if (level > 0) {
                        shaded = new Color(Math.max(color.getRed() -
                                    (20 * level),
                                    0),
                                Math.max(color.getGreen() -
                                    (20 * level),
                                    0),
                                Math.max(color.getBlue() -
                                    (20 * level),
                                    0),
                                color.getAlpha());
                    }

                    color = shaded;
                }
            }
        }

        return color;
    }

    protected void drawOutline(NodeView n, Graphics2D g, Shape p) {
        boolean flag = NodeView.FLAG;

        // The plain rectangle is drawn as a raised bevel in the primary color instead of a stroked
        // outline. With no primary color, nothing is drawn.
        if (shape == PLAIN_RECTANGLE) {
            Color bgColor =
                getPrimaryColor(n, isSelected(n, g));

            if (bgColor == null) {
                return;
            }

            g.setColor(bgColor);

            drawBevel(n, g, true);

            if (!flag) {
                return;
            }
        }

        Color c = getOutlineColor(n, isSelected(n, g));

        if (c != null) {
            // The node's stroke is swapped in and the caller's stroke is restored at the end, so
            // later drawing is unaffected.
            Stroke st = g.getStroke();

            g.setStroke(n.getStroke());
            g.setColor(c);

            // Both the app's own ANTIALIAS hint and the standard AWT hint are checked. The
            // standard hint is put back to its earlier value right after the draw.
            if (shape == ELLIPSE) {
                HintValue ah =
                    (HintValue) g.getRenderingHint(RenderKeys.ANTIALIAS);

                Object oh =
                    g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

                boolean done = false;

                // ellipses are drawn antialiased unless antialiasing is already on
                if (!RenderingHints.VALUE_ANTIALIAS_ON.equals(oh) &&
                        ((ah == null) || !ah.isOn())) {
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);

                    g.draw(p);
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        oh);

                    done = !flag;
                }

                // The ellipse is drawn once: either above with antialiasing switched on, or here
                // when it was already on.
                if (!done) {
                    g.draw(p);

                    if (flag) {
                        g.draw(p);
                    }
                }
            } else {
                g.draw(p);
            }

            g.setStroke(st);
        }
    }

    /**
     * Draws one-pixel edges in brighter and darker shades of the current graphics color: light
     * left and top with dark bottom and right when raised, and the reverse when lowered. Example
     * at (0, 0), 100 by 50: left (0, 0, 1, 50), top (1, 0, 98, 1), bottom (1, 49, 99, 1), right
     * (99, 0, 1, 49).
     */
    private void drawBevel(NodeView n, Graphics2D g, boolean raised) {
        double x = n.getX();
        double y = n.getY();
        double w = n.getWidth();
        double h = n.getHeight();

        Paint oldPaint = g.getPaint();
        Color color = g.getColor();

        Color light = color.brighter();
        Color dark = color.darker();

        boolean skip = false;

        if (!raised) {
            g.setColor(dark);

            skip = !NodeView.FLAG;
        }

        if (!skip && (oldPaint != color)) {
            g.setColor(color);
        }

        g.setColor(raised ? light : dark);

        // The shared rect2 from RenderContext is overwritten for each edge, so its earlier
        // contents do not survive this call.
        Rectangle2D.Double rect = RenderContext.getInstance().rect2;

        rect.setFrame(x, y, 1, h);
        g.fill(rect);

        rect.setFrame(x + 1, y, w - 2, 1);
        g.fill(rect);

        g.setColor(raised ? dark : light);

        rect.setFrame(x + 1, y + h - 1, w - 1, 1);
        g.fill(rect);

        rect.setFrame(x + w - 1, y, 1, h - 1);
        g.fill(rect);

        g.setPaint(oldPaint);
    }

    public void setShape(byte s) {
        shape = s;
    }

    public byte getShape() {
        return shape;
    }

    public void setShaded(boolean s) {
        shaded = s;
    }

    public boolean isShaded() {
        return shaded;
    }

    protected Shape getShapeFor(NodeView n) {
        return createShape(n);
    }

    /**
     * Hit testing rebuilds the shape on each call and tests in the same coordinates as the node's
     * x and y.
     */
    public boolean contains(NodeView n, double x, double y) {
        return createShape(n).contains(x, y);
    }
}
