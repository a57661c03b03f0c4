package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import javax.swing.Icon;

/**
 * Base of the labels: the node label EdgeLabel and the edge label NodeLabel. Holds text, font,
 * icon, the measured size, the oriented box set by the label's placement, visibility, selection and
 * the label configuration (measuring and painting services). It also keeps the service key classes
 * loaded by name for ServiceRegistry.
 */
public abstract class ClassLoaderCache extends Configurable {
    static Class sessionServiceClass, cacheServiceClass, configServiceClass, formatServiceClass, styleServiceClass;
    static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);
    /**
     * Identity transform, antialiasing and fractional metrics, so measured sizes do not depend on
     * the zoom the label is painted at.
     */
    static final FontRenderContext FRC = new FontRenderContext(new AffineTransform(), true, true);
    /**
     * Built on first use and shared by all labels without an entry.
     */
    private static ConfigEntry defaultEntry;

    byte modelTypeCode;
    byte labelPosition;
    /** 0 content size; 1 width, 2 height, 3 both taken from the node. */
    byte autoSizeMode;
    /**
     * needsMeasure marks the size as stale and dirty marks the placement as stale; both start
     * true.
     */
    boolean needsMeasure = true;
    boolean dirty = true;
    double referenceWidth, referenceHeight;
    double contentWidth, contentHeight;
    double boxWidth, boxHeight;
    /**
     * Up vector (0, -1) is an unrotated box; the anchor is its lower-left corner.
     */
    a.geom.OrientedRectangle orientedBox = new a.geom.OrientedRectangle(0, 0, 0, 0, 0, -1);
    String text = "";
    Font font = DEFAULT_FONT;
    Color textColor = Color.black;
    Color backgroundColor;
    Color lineColor;
    Icon icon;
    double borderDistance = 2;
    boolean visible = true, selected, locked, edgeOpposite;

    static Class loadClass(String name) {
        return EdgeLabel.loadClass(name);
    }

    protected ConfigEntry getDefault() {
        if (defaultEntry == null) {
            defaultEntry = new ConfigEntry(Collections.EMPTY_MAP, EdgeLabel.getLabelRegistry().getDefaults(), null);
        }
        return defaultEntry;
    }

    protected void onApplied() {
        updateLayout();
    }

    LabelSizer sizer() {
        ConfigEntry e = entry != null ? entry : getDefault();
        // Without a sizer a new DefaultSizeUpdater is made on every call.
        return e.sizer != null ? e.sizer : new DefaultSizeUpdater();
    }

    LabelPainter painter() {
        ConfigEntry e = entry != null ? entry : getDefault();
        return e.painter != null ? e.painter : SharedHandler.INSTANCE;
    }

    /** Places the label box from the label model; called when the label is dirty and has an owner. */
    public abstract void updateBounds();

    boolean hasOwner() {
        // Only an EdgeLabel with a node has an owner; other labels never place their box.
        return this instanceof EdgeLabel && ((EdgeLabel) this).getNode() != null;
    }

    public NodeView getRealizer() {
        return this instanceof EdgeLabel ? ((EdgeLabel) this).getNode() : null;
    }

    /** The node label's model (a.c.x, s or w), or null for other models. */
    public a.layout.LabelModel getLabelModel() {
        // This throws ClassCastException unless the label is an EdgeLabel, as do the two setters
        // below.
        Object m = ((EdgeLabel) this).getModel();
        return m instanceof a.layout.LabelModel ? (a.layout.LabelModel) m : null;
    }

    public void setModelParameter(Object param) {
        ((EdgeLabel) this).setModelValue(param);
    }

    public void setLabelModel(a.layout.LabelModel model, Object param) {
        ((EdgeLabel) this).setModelWithValue(model, param);
    }

    public void setCode(byte code) {
        modelTypeCode = code;
    }

    public byte getModelTypeCode() {
        return modelTypeCode;
    }

    public byte getModelType() {
        return modelTypeCode;
    }

    /** SelectionAction's name for a selected label, which it removes. */
    public boolean isFloating() {
        return isSelected();
    }

    /**
     * Copies style only, not selection, box, sizes or edgeOpposite, then forces a remeasure.
     */
    public void copyFrom(ClassLoaderCache f) {
        text = f.text;
        font = f.font;
        textColor = f.textColor;
        backgroundColor = f.backgroundColor;
        lineColor = f.lineColor;
        icon = f.icon;
        borderDistance = f.borderDistance;
        autoSizeMode = f.autoSizeMode;
        visible = f.visible;
        locked = f.locked;
        entry = f.entry;
        updateLayout();
    }

    /** Puts the (unrotated) box's top-left corner at (x, y) in the label's own coordinates. */
    public void setPosition(double x, double y) {
        // The anchor is the lower-left corner, so the top edge lands at y. With y 10 and height 20
        // the anchor y is 30. The current box size is used.
        orientedBox = new a.geom.OrientedRectangle(x, y + boxHeight, boxWidth, boxHeight, 0, -1);
    }

    /** The size and the placement are recomputed on next use. */
    public void updateLayout() {
        needsMeasure = true;
        dirty = true;
    }

    void setDirty() {
        dirty = true;
    }

    public void updateNode() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        updateLayout();
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font f) {
        font = f;
        updateLayout();
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color c) {
        // Colours, visibility, selection and lock skip updateLayout, since they change neither
        // size nor placement.
        textColor = c;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setBackgroundColor(Color c) {
        backgroundColor = c;
    }

    public void setLineColor(Color c) {
        lineColor = c;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        updateLayout();
    }

    public double getBorderDistance() {
        return borderDistance;
    }

    public void setBorderDistance(double d) {
        borderDistance = d;
        updateLayout();
    }

    public boolean isEdgeOpposite() {
        return edgeOpposite;
    }

    public void setEdgeOpposite(boolean b) {
        edgeOpposite = b;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean b) {
        locked = b;
    }

    public byte getSizeMode() {
        return autoSizeMode;
    }

    public void setSizeMode(byte mode) {
        autoSizeMode = mode;
        updateLayout();
    }

    public double getContentWidth() {
        measure();
        return contentWidth;
    }

    public double getContentHeight() {
        measure();
        return contentHeight;
    }

    public void setContentSize(double w, double h) {
        contentWidth = w;
        contentHeight = h;
    }

    /** Sets the reference size, which is the size of the label box. */
    public void setReferenceSize(double w, double h) {
        // The box size follows the reference size directly.
        referenceWidth = w;
        referenceHeight = h;
        boxWidth = w;
        boxHeight = h;
    }

    public double getWidth() {
        measure();
        return boxWidth;
    }

    public double getHeight() {
        measure();
        return boxHeight;
    }

    void measure() {
        if (needsMeasure) {
            // The flag is cleared before measuring, so a sizer that reads the size during
            // measureLabel does not measure again.
            needsMeasure = false;
            sizer().measureLabel(this, FRC);
        }
    }

    /** Text lines (and icon) size plus the border distance on each side: {width, height}. */
    double[] measureContent(FontRenderContext frc) {
        double w = 0, h = 0;
        // The -1 limit keeps trailing empty lines, so "a\n" measures as two lines. Empty or null
        // text has no lines: with border 2 the result is {4, 4}.
        String[] lines = text == null || text.length() == 0 ? new String[0] : text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            Rectangle2D b = font.getStringBounds(lines[i], frc);
            w = Math.max(w, b.getWidth());
            h += font.getLineMetrics(lines[i], frc).getHeight();
        }
        if (icon != null) {
            // Gap between icon and text only when there is text.
            w += icon.getIconWidth() + (lines.length > 0 ? borderDistance : 0);
            h = Math.max(h, icon.getIconHeight());
        }
        // Text 50 x 15 with border 2 and no icon gives {54, 19}.
        return new double[]{w + 2 * borderDistance, h + 2 * borderDistance};
    }

    public boolean isDirty() {
        return dirty || needsMeasure;
    }

    /** Measures the label if needed and, when it has an owner, places its box by its model. */
    public void recalculate() {
        measure();
        // dirty is cleared even without an owner; only an owned label is placed.
        dirty = false;
        if (hasOwner()) {
            updateBounds();
        }
    }

    public void setOrientedBox(a.geom.OrientedRectangle box) {
        orientedBox = box;
    }

    /** The label box in its own coordinates (relative to a node for node labels). */
    public a.geom.OrientedRectangle getLocalBox() {
        if (isDirty()) {
            recalculate();
        }
        return orientedBox;
    }

    /** The label box in world coordinates. */
    public a.geom.OrientedRectangle getBounds() {
        return getLocalBox();
    }

    /** Corners of the world box: anchor (lower left), lower right, upper right, upper left. */
    double[] corners() {
        a.geom.OrientedRectangle b = getBounds();
        // The right vector is the up vector turned a quarter: up (0, -1) gives right (1, 0). Width
        // runs along right and height along up.
        double ux = b.getUpX(), uy = b.getUpY(), rx = -uy, ry = ux, w = boxWidth, h = boxHeight;
        double ax = b.getAnchorX(), ay = b.getAnchorY();
        // Anchor (0, 20), width 30, height 20, unrotated: (0, 20), (30, 20), (30, 0), (0, 0).
        return new double[]{ax, ay, ax + w * rx, ay + w * ry, ax + w * rx + h * ux, ay + w * ry + h * uy, ax + h * ux, ay + h * uy};
    }

    public a.geom.Rect getBoundingBox() {
        double[] c = corners();
        // The axis-aligned hull of the corners, larger than w x h when the box is rotated.
        double x0 = Math.min(Math.min(c[0], c[2]), Math.min(c[4], c[6]));
        double y0 = Math.min(Math.min(c[1], c[3]), Math.min(c[5], c[7]));
        double x1 = Math.max(Math.max(c[0], c[2]), Math.max(c[4], c[6]));
        double y1 = Math.max(Math.max(c[1], c[3]), Math.max(c[5], c[7]));
        return new a.geom.Rect(x0, y0, x1 - x0, y1 - y0);
    }

    /** Adds the label's bounding box to r. */
    public void updateBounds(Rectangle2D r) {
        a.geom.Rect b = getBoundingBox();
        r.add(new Rectangle2D.Double(b.x, b.y, b.width, b.height));
    }

    /** The world box as a hit-testable shape. */
    public LabelShape getShape() {
        return new LabelShape(corners());
    }

    /** True when (x, y) hits the label, as its size service decides. */
    public boolean contains(double x, double y) {
        return sizer().containsPoint(this, x, y);
    }

    public void paint(Graphics2D g) {
        if (visible) {
            painter().paint(this, g);
        }
    }

    /** Paints background, border, icon and text lines into the box; crop clips them to the box. */
    void paintBox(Graphics2D g, boolean crop) {
        double[] c = corners();
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            // Origin at the upper-left corner, then turned to the lower edge's direction, so the
            // box draws from (0, 0) with y down.
            g2.translate(c[6], c[7]);
            g2.rotate(Math.atan2(c[3] - c[1], c[2] - c[0]));
            Rectangle2D.Double box = new Rectangle2D.Double(0, 0, boxWidth, boxHeight);
            if (backgroundColor != null) {
                g2.setColor(backgroundColor);
                g2.fill(box);
            }
            if (lineColor != null) {
                g2.setColor(lineColor);
                g2.draw(box);
            }
            if (crop) {
                // The clip comes after background and border, so only icon and text are cropped.
                g2.clip(box);
            }
            double x = borderDistance, y = borderDistance;
            if (icon != null) {
                // The icon is centred vertically; text starts at the top border.
                icon.paintIcon(null, g2, (int) x, (int) (boxHeight - icon.getIconHeight()) / 2);
                x += icon.getIconWidth() + borderDistance;
            }
            g2.setFont(font);
            g2.setColor(textColor);
            String[] lines = text == null ? new String[0] : text.split("\n", -1);
            double avail = boxWidth - x - borderDistance;
            for (int i = 0; i < lines.length; i++) {
                java.awt.font.LineMetrics lm = font.getLineMetrics(lines[i], g2.getFontRenderContext());
                double lw = font.getStringBounds(lines[i], g2.getFontRenderContext()).getWidth();
                // Each line is centred in the space right of the icon. A line wider than that
                // space starts at x and is not shifted left.
                double lx = x + Math.max(0, (avail - lw) / 2);
                g2.drawString(lines[i], (float) lx, (float) (y + lm.getAscent()));
                y += lm.getHeight();
            }
            if (selected) {
                // The crop is cleared, so the dashed selection outline shows in full.
                g2.setClip(null);
                g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[]{2, 2}, 0));
                g2.setColor(Color.darkGray);
                g2.draw(box);
            }
        } finally {
            g2.dispose();
        }
    }

    public void writeState(ObjectOutputStream out) throws IOException {
        // Null text is written as "" and reads back as empty. Only these fields are stored, and
        // readState must read them in this order.
        out.writeUTF(text == null ? "" : text);
        out.writeUTF(font.getName());
        out.writeInt(font.getStyle());
        out.writeInt(font.getSize());
        out.writeObject(textColor);
        out.writeBoolean(visible);
        out.writeByte(autoSizeMode);
        out.writeDouble(borderDistance);
    }

    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        setText(in.readUTF());
        // Java evaluates arguments left to right, so name, style and size are read in the order
        // written.
        font = new Font(in.readUTF(), in.readInt(), in.readInt());
        textColor = (Color) in.readObject();
        visible = in.readBoolean();
        autoSizeMode = in.readByte();
        borderDistance = in.readDouble();
        updateLayout();
    }

    /** A label's world box as a hit-testable quadrilateral. */
    public static class LabelShape {
        final java.awt.geom.GeneralPath outline = new java.awt.geom.GeneralPath();

        LabelShape(double[] c) {
            outline.moveTo((float) c[0], (float) c[1]);
            for (int i = 2; i < 8; i += 2) {
                outline.lineTo((float) c[i], (float) c[i + 1]);
            }
            outline.closePath();
        }

        /** True when (x, y) is inside; with border, points on the border count too. */
        public boolean contains(double x, double y, boolean border) {
            if (outline.contains(x, y)) {
                return true;
            }
            // With border, a 1-unit stroke adds half a unit on each side of the outline.
            return border && new BasicStroke(1f).createStrokedShape(outline).contains(x, y);
        }
    }
}
