package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.reflect.Node2;

/**
 * Node realizer: geometry, colours, line, selection, node labels (EdgeLabel) and ports (GraphView)
 * of one node, and its painting.
 */
public abstract class NodeView implements layout.RectangleView {
    /** Control flags: must stay false. */
    public static boolean FLAG, abortFlag, controlFlag, enabled, flag, debug;

    /**
     * The default box is 30 by 30 at the origin.
     */
    protected double x, y, width = 30, height = 30;
    protected Color fillColor = new Color(255, 204, 0), fillColor2, lineColor = Color.black;
    protected DashedStroke lineType = DashedStroke.of(DashedStroke.LINE, 1);
    /**
     * Visible by default; selected, transparent and locked start false.
     */
    protected boolean selected, visible = true, transparent, locked;
    protected Node2 node;
    protected Canvas view;
    /**
     * Holds only EdgeLabel; getLabel casts.
     */
    protected final List labels = new ArrayList();
    /**
     * Holds only GraphView; getSegment casts.
     */
    protected final List ports = new ArrayList();

    protected NodeView() {
    }

    /** Copies geometry, colours, line, visibility and label texts of another realizer. */
    protected NodeView(NodeView o) {
        // A null original leaves all defaults.
        if (o != null) {
            // Goes through setFrame, so labels are laid out for the copied box.
            setFrame(o.x, o.y, o.width, o.height);
            fillColor = o.fillColor;
            fillColor2 = o.fillColor2;
            lineColor = o.lineColor;
            lineType = o.lineType;
            visible = o.visible;
            transparent = o.transparent;
            // Labels are new ones copied from the original's, not shared. Selection, lock, node,
            // view and ports are not copied.
            for (int i = 0; i < o.labelCount(); i++) {
                EdgeLabel l = createLabel();
                l.copyFrom(o.getLabel(i));
                addLabel(l);
            }
        }
    }

    /** A new realizer of this kind initialised from original. */
    public abstract NodeView createCopy(NodeView original);

    public double getX() { return x; }
    public double getY() { return y; }
    public double getLeft() { return x; }
    public double getAnchorX() { return x; }
    public double getAnchorY() { return y; }
    public double getWidth() { return width; }
    public double getHeight() { return height; }
    public double getCenterX() { return x + width / 2; }
    public double getCenterY() { return y + height / 2; }
    public double getMidY() { return getCenterY(); }

    public void setLocation(double x, double y) {
        setFrame(x, y, width, height);
    }

    public void moveTo(double x, double y) {
        setLocation(x, y);
    }

    public void setCenter(double cx, double cy) {
        // A 30 by 30 node centred at (50, 50) gets x = y = 35.
        setLocation(cx - width / 2, cy - height / 2);
    }

    public void setSize(double w, double h) {
        setFrame(x, y, w, h);
    }

    public void setWidth(double w) { setSize(w, height); }

    public void setHeight(double h) { setSize(width, h); }

    /** Locked realizers keep their position. */
    public void setFrame(double x, double y, double w, double h) {
        // A locked node keeps x and y but still takes the new size, so it grows from its fixed
        // corner.
        if (!locked) {
            this.x = x;
            this.y = y;
        }
        width = w;
        height = h;
        // Labels are laid out after the new frame is in place, because their layout depends on it.
        for (int i = 0; i < labels.size(); i++) {
            getLabel(i).updateLayout();
        }
        // the labels of the node's edges are placed along paths whose ends move with the node
        if (node != null && node.getGraph() instanceof PaintContext) {
            for (app.reflect.EdgeCursor c = node.getEdgeList(); c.ok(); c.next()) {
                ((PaintContext) node.getGraph()).getEdgeView(c.edge()).refresh();
            }
        }
    }

    public void setLocked(boolean locked) { this.locked = locked; }

    public boolean contains(double px, double py) {
        // Points on the border count as inside.
        return px >= x && py >= y && px <= x + width && py <= y + height;
    }

    public boolean intersects(Rectangle2D r) {
        // A negative size marks r as empty, so calcBounds replaces it instead of joining the
        // origin.
        Rectangle2D b = new Rectangle2D.Double(0, 0, -1, -1);
        calcBounds(b);
        return b.intersects(r);
    }

    /**
     * Writes into result the point where the segment from (x1, y1) to (x2, y2) first crosses the
     * node's outline; false if it does not cross it.
     */
    public boolean findIntersection(double x1, double y1, double x2, double y2, Point2D.Double result) {
        // best starts above any valid t (0 to 1), so the nearest crossing wins and result is
        // written only on a hit.
        double best = 2;
        // Top, right, bottom and left sides of the box.
        double[][] sides = {{x, y, x + width, y}, {x + width, y, x + width, y + height},
            {x, y + height, x + width, y + height}, {x, y, x, y + height}};
        for (int i = 0; i < 4; i++) {
            double[] s = sides[i];
            double dx = x2 - x1, dy = y2 - y1, ex = s[2] - s[0], ey = s[3] - s[1];
            double d = dx * ey - dy * ex;
            // A zero determinant means the segment is parallel to the side; such a side is
            // skipped, even when the segment runs along it.
            if (d == 0) {
                continue;
            }
            // t is the position along the segment and u along the side. From (15, 15) to (15, 45)
            // on a 30 by 30 box at the origin, the bottom side gives t = 0.5 and the point (15,
            // 30).
            double t = ((s[0] - x1) * ey - (s[1] - y1) * ex) / d;
            double u = ((s[0] - x1) * dy - (s[1] - y1) * dx) / d;
            if (t >= 0 && t <= 1 && u >= 0 && u <= 1 && t < best) {
                best = t;
                result.x = x1 + t * dx;
                result.y = y1 + t * dy;
            }
        }
        // A segment that only ends on the outline (t = 1) still counts.
        return best <= 1;
    }

    /** A fresh copy of the node box. */
    public Rectangle2D.Double getBounds() {
        // Labels are not included; calcBounds adds them.
        return new Rectangle2D.Double(x, y, width, height);
    }

    /** Adds the painted bounds, labels included, to r; an r with negative size counts as empty. */
    public void calcBounds(Rectangle2D r) {
        union(r, x, y, width, height);
        includeLabelBounds(r);
    }

    public void getBounds(Rectangle2D r) { calcBounds(r); }
    public void computeBounds(Rectangle2D r) { calcBounds(r); }
    public void accumulateBounds(Rectangle2D r) { calcBounds(r); }
    public void unionBounds(Rectangle2D r) { calcBounds(r); }

    /** Adds the bounds of the visible labels to r. */
    public void includeLabelBounds(Rectangle2D r) {
        for (int i = 0; i < labels.size(); i++) {
            if (getLabel(i).isVisible()) {
                getLabel(i).expandToBounds(r);
            }
        }
    }

    static void union(Rectangle2D r, double x, double y, double w, double h) {
        // An r with negative width or height is replaced by the box; otherwise it is extended to
        // cover it.
        if (r.getWidth() < 0 || r.getHeight() < 0) {
            r.setFrame(x, y, w, h);
        } else {
            r.add(new Rectangle2D.Double(x, y, w, h));
        }
    }

    public boolean hasVisibleLabels() {
        for (int i = 0; i < labels.size(); i++) {
            if (getLabel(i).isVisible()) {
                return true;
            }
        }
        return false;
    }

    /** Paints the node, its selection frame and its labels; nothing when invisible. */
    public void paint(Graphics2D g) {
        if (visible) {
            paintNode(g, false);
        }
    }

    /** Paints the node cheaply: shape only, no frame and no labels. */
    public void paintSelection(Graphics2D g) {
        if (visible) {
            paintNode(g, true);
        }
    }

    public void drawFill(Graphics2D g) { paint(g); }
    public void drawOutline(Graphics2D g) { paintSelection(g); }

    /** Shadow, shape, then frame and labels unless sloppy. */
    protected void paintNode(Graphics2D g, boolean sloppy) {
        // The shadow is drawn only in full painting.
        if (!sloppy) {
            drawShadow(g);
        }
        paintShape(g, sloppy);
        // Frame and labels are both left out when sloppy or when g is a shadow pass.
        if (frameEnabled(g, sloppy)) {
            drawFrame(g);
        }
        if (overlaysEnabled(g, sloppy)) {
            drawOverlays(g);
        }
    }

    /** Default shape: the node box filled and outlined. */
    protected void paintShape(Graphics2D g, boolean sloppy) {
        Rectangle2D r = getBounds();
        // Transparent nodes and a null fill colour get no fill; a null line colour gets no
        // outline.
        if (!transparent && fillColor != null) {
            g.setColor(fillColor);
            g.fill(r);
        }
        if (lineColor != null) {
            // The stroke is put back, so later painting with g keeps its own stroke.
            Stroke s = g.getStroke();
            g.setStroke(getLineStroke());
            g.setColor(lineColor);
            g.draw(r);
            g.setStroke(s);
        }
    }

    /** The realizer's own shadow; none by default. */
    public void drawShadow(Graphics2D g) {
    }

    /** The hot spots of realizers without their own: eight 5 by 5 resize handles around the box. */
    static final HandleNode HOT_SPOTS = new HandleNode() {
        protected void drawHandle(byte position, double x, double y, Graphics2D g) {
            // A 5 by 5 square centred on the handle point.
            g.fill(new Rectangle2D.Double(x - 2.5, y - 2.5, 5, 5));
        }

        protected boolean hitHandle(byte position, double x, double y, double px, double py) {
            // The hit area reaches 3 from the point, a little past the drawn 2.5, so a click 3 to
            // the right still hits.
            return Math.abs(px - x) <= 3 && Math.abs(py - y) <= 3;
        }
    };

    /** Paints the hot spots (corner and side handles) of a selected node. */
    public void drawFrame(Graphics2D g) {
        if (selected) {
            HOT_SPOTS.paintHotSpots(this, g);
        }
    }

    /** The resize handle of this selected node at (px, py), a HandleNode position; 8 for none. */
    public byte getHandleAt(double px, double py) {
        return selected ? HOT_SPOTS.getHandleAt(this, px, py) : 8;
    }

    /** The labels. */
    public int getOverlayCount() { return labels.size(); }

    public void drawOverlays(Graphics2D g) {
        for (int i = 0; i < labels.size(); i++) {
            EdgeLabel l = getLabel(i);
            if (l.isVisible()) {
                l.paint(g);
            }
        }
    }

    /** Whether node is drawn highlighted on g: selected and not painted into a shadow. */
    public static boolean useHighlight(NodeView node, Graphics2D g) {
        return node.isSelected() && RenderKeys.allowsShadows(g);
    }

    /** Labels are painted unless sloppy or painted into a shadow. */
    public static boolean overlaysEnabled(Graphics2D g, boolean sloppy) {
        return !sloppy && RenderKeys.allowsShadows(g);
    }

    public static boolean frameEnabled(Graphics2D g, boolean sloppy) {
        return !sloppy && RenderKeys.allowsShadows(g);
    }

    public static Color defaultHandleColor() {
        return Color.darkGray;
    }

    public Color getFillColor() { return fillColor; }
    public void setFillColor(Color c) { fillColor = c; }
    public Color getSecondFillColor() { return fillColor2; }
    public Color getFillColor2() { return fillColor2; }
    public void setFillColor2(Color c) { fillColor2 = c; }
    public Color getLineColor() { return lineColor; }
    public void setLineColor(Color c) { lineColor = c; }
    public Color getColor() { return fillColor; }
    public Color getBorderColor() { return lineColor; }
    public Color getLabelColor() { return lineColor; }
    public DashedStroke getStroke() { return lineType; }
    public DashedStroke getLineType() { return lineType; }
    public DashedStroke getDashedStroke() { return lineType; }
    public void setLineType(DashedStroke s) { lineType = s; }

    /**
     * The DashedStroke is itself the Stroke used for the outline.
     */
    public Stroke getLineStroke() { return lineType; }

    public boolean isTransparent() { return transparent; }
    public void setTransparent(boolean t) { transparent = t; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public boolean isHidden() { return transparent; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean s) { selected = s; }

    public int labelCount() { return labels.size(); }
    public int getLabelCount() { return labels.size(); }
    public int getChildCount() { return labels.size(); }

    /** The first label; created and added when there is none. */
    public EdgeLabel getLabel() {
        // Reading text from a node without labels adds a label as a side effect; check labelCount
        // first to avoid that.
        if (labels.isEmpty()) {
            addLabel(createLabel());
        }
        return getLabel(0);
    }

    public EdgeLabel getLabel(int i) { return (EdgeLabel) labels.get(i); }
    public EdgeLabel getChild(int i) { return getLabel(i); }

    public void addLabel(EdgeLabel l) {
        // setNode comes before updateLayout, so the layout already sees its node.
        labels.add(l);
        l.setNode(this);
        l.updateLayout();
    }

    public void removeLabel(EdgeLabel l) {
        // Only a label that was in the list has its node cleared.
        if (labels.remove(l)) {
            l.setNode(null);
        }
    }

    /** A label of the kind this realizer uses, not yet added. */
    public EdgeLabel createLabel() {
        return new EdgeLabel();
    }

    /** Called by a label whose layout changed. */
    public void labelChanged(EdgeLabel l) {
    }

    /**
     * Creates the first label when there is none.
     */
    public String getLabelText() { return getLabel().getText(); }
    public void setText(String s) { getLabel().setText(s); }

    public int getSegmentCount() { return ports.size(); }
    public int getSecondaryCount() { return ports.size(); }
    public GraphView getSegment(int i) { return (GraphView) ports.get(i); }
    public GraphView getSecondaryChild(int i) { return getSegment(i); }
    public Iterator segmentIterator() { return ports.iterator(); }
    public void removeSegment(int i) { ports.remove(i); }

    /** The graph node this realizer belongs to, or null. */
    public Node2 getNode() { return node; }
    public Node2 getGraphNode() { return node; }
    public Node2 getItem() { return node; }
    public void setNode(Node2 n) { node = n; }

    /** The view currently showing the node, or null. */
    public Canvas getView() { return view; }
    public void setView(Canvas c) { view = c; }

    /** Size constraints; null means unconstrained. */
    public NodeConstraints getConstraints() { return null; }
    public SizeConstraint getSizeConstraint() { return getConstraints(); }
    public app.graph.tree.ContentArea getContentArea() { return null; }
    public app.table.tree.NodeFolder getFolder() { return null; }

    /** Repaints the node's area in its view. */
    public void repaint() {
        // Without a view, nothing is repainted.
        if (view != null) {
            Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
            // The repainted area is the painted bounds, labels included.
            calcBounds(r);
            view.repaint(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
    }
}
