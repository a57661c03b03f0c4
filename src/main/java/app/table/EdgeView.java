package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Edge realizer: geometry and painting of one graph edge — end points (offsets from the node
 * centres), bends, path, arrows, line type and colour, edge labels (NodeLabel) and selection. This
 * class draws a polyline; its subclasses compute other paths through the bends. EdgeView and Label
 * are one type (Label is the abstract name of this class).
 */
public class EdgeView extends Label implements layout.EdgeLayout {
    /**
     * Hit distance in world units for bends, segments and the line; also half the side of a
     * painted bend handle.
     */
    static final double HIT = 3;
    app.reflect.Edge edge;
    final ControlPointList bendList = new ControlPointList();
    /**
     * Offsets from the source and target node centres, not absolute positions.
     */
    double sourceX, sourceY, targetX, targetY;
    Color lineColor = Color.black;
    Color fillColor;
    DashedStroke lineType = DashedStroke.of(DashedStroke.LINE, 1);
    /**
     * Never null, since the setters map null to Arrow.NONE; painting and bounds call these without
     * a check.
     */
    ArrowType sourceArrow = Arrow.NONE, targetArrow = Arrow.NONE;
    boolean reversedPathRendering, selected;
    final ArrayList labels = new ArrayList();
    final EdgeStyle style = new EdgeStyle();
    GeneralPath path = new GeneralPath();
    /** Source tip x, y, outward direction, then the same for the target tip. */
    double[] tips;

    public app.reflect.Edge getEdge() {
        return edge;
    }

    /** Binds this realizer to its graph edge (done by the graph when it is set for the edge). */
    public void setEdge(app.reflect.Edge edge) {
        this.edge = edge;
    }

    Graph getGraph() {
        // Null when unbound or when the edge's graph is of another type, and node lookups then
        // return null.
        return edge != null && edge.getGraph() instanceof Graph ? (Graph) edge.getGraph() : null;
    }

    public NodeView getSourceNode() {
        Graph g = getGraph();
        return g == null ? null : g.getNodeView(edge.source());
    }

    public NodeView getTargetNode() {
        Graph g = getGraph();
        return g == null ? null : g.getNodeView(edge.target());
    }

    /** The node a self-loop's path is laid around: the source node. */
    public NodeView getNode() {
        return getSourceNode();
    }

    /** Node coordinates as the path calculators read them (node centre). */
    public EdgeView getLayout() {
        return this;
    }

    public double getX(NodeView node) {
        return node.getCenterX();
    }

    public double getY(NodeView node) {
        return node.getCenterY();
    }

    public EdgeStyle getStyle() {
        return style;
    }

    /** Moves the first bend to (x, y), creating it when the edge has none. */
    public void setLocation(double x, double y) {
        if (bendList.isEmpty()) {
            bendList.add(new ControlPoint(this, x, y));
        } else {
            ControlPoint p = bendList.firstPoint();
            p.x = x;
            p.y = y;
        }
    }

    public void setSourcePoint(Point p) {
        sourceX = p.getX();
        sourceY = p.getY();
    }

    public void setTargetPoint(Point p) {
        targetX = p.getX();
        targetY = p.getY();
    }

    public Point getSourcePoint() {
        // A new Point on each call; changing it does not move the end.
        return new Point(sourceX, sourceY);
    }

    public Point getTargetPoint() {
        return new Point(targetX, targetY);
    }

    // ---- style

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color c) {
        lineColor = c;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color c) {
        fillColor = c;
    }

    public DashedStroke getLineType() {
        return lineType;
    }

    public void setLineType(DashedStroke s) {
        lineType = s;
    }

    public ArrowType getSourceArrow() {
        return sourceArrow;
    }

    public void setSourceArrow(ArrowType a) {
        sourceArrow = a == null ? Arrow.NONE : a;
    }

    public ArrowType getTargetArrow() {
        return targetArrow;
    }

    public void setTargetArrow(ArrowType a) {
        targetArrow = a == null ? Arrow.NONE : a;
    }

    public boolean isReversedPathRendering() {
        return reversedPathRendering;
    }

    public void setReversedPathRendering(boolean b) {
        reversedPathRendering = b;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    // ---- bends

    public int bendCount() {
        return bendList.size();
    }

    public int size() {
        return bendList.size();
    }

    public ControlPointList getBendList() {
        return bendList;
    }

    public ControlPoint addBend(double x, double y) {
        ControlPoint p = new ControlPoint(this, x, y);
        bendList.add(p);
        return p;
    }

    public HandlePoint getHandle(int index) {
        return (ControlPoint) bendList.pointAt(index);
    }

    public void removeBlockItem(BlockItem bend) {
        bendList.remove((ControlPoint) bend);
    }

    public PathCursor bends() {
        return new BendCursor();
    }

    public Cursor iterator() {
        return new BendCursor();
    }

    public LabelCursor getBlockCursor() {
        return new BendCursor();
    }

    /** The bend within hit distance of (x, y), or null. */
    public ControlPoint controlPointAt(double x, double y) {
        // When hit boxes overlap, the first bend in list order wins.
        for (int i = 0; i < bendList.size(); i++) {
            ControlPoint p = (ControlPoint) bendList.pointAt(i);
            // A square test, not a circle: both axes must be within HIT.
            if (Math.abs(p.x - x) <= HIT && Math.abs(p.y - y) <= HIT) {
                return p;
            }
        }
        return null;
    }

    /**
     * The straight segment (source end, bends, target end) within hit distance of (x, y), counted
     * from 1 at the source end; 0 when none is hit. Segment i ends at bend i - 1.
     */
    public int segmentAt(double x, double y) {
        // pts holds x, y pairs from the source end through the bends to the target end; the loop
        // allows for null.
        double[] pts = PathGeometry.points(this, sourceCenter(), targetCenter());
        for (int i = 0; pts != null && i + 3 < pts.length; i += 2) {
            if (java.awt.geom.Line2D.ptSegDist(pts[i], pts[i + 1], pts[i + 2], pts[i + 3], x, y) <= HIT) {
                // i steps two coordinates at a time: i = 0 gives segment 1, i = 4 gives segment 3.
                return i / 2 + 1;
            }
        }
        return 0;
    }

    // ---- labels (NodeLabel is the edge label)

    public int getLabelCount() {
        return labels.size();
    }

    public int labelCount() {
        return labels.size();
    }

    public int getNodeLabelCount() {
        return labels.size();
    }

    public NodeLabel getLabel(int i) {
        return (NodeLabel) labels.get(i);
    }

    public NodeLabel getNodeLabel(int i) {
        return getLabel(i);
    }

    public void addLabel(NodeLabel label) {
        // Ownership is taken here; a label moved from another edge stays in that edge's list.
        label.owner = this;
        labels.add(label);
        label.setDirty();
    }

    /** Removes the label; it keeps this edge as its owner, so it can still be painted in place. */
    public void removeLabel(NodeLabel label) {
        labels.remove(label);
    }

    public void removeNodeLabel(NodeLabel label) {
        removeLabel(label);
    }

    public NodeLabel createLabel() {
        return new NodeLabel();
    }

    /** Sets the text of the first label, adding one when there is none. */
    public void setLabelText(String text) {
        if (labels.isEmpty()) {
            addLabel(createLabel());
        }
        getLabel(0).setText(text);
    }

    // ---- copying

    /** A new realizer of this kind with this realizer's settings, bends and labels (not bound to an edge). */
    public EdgeView createCopy() {
        EdgeView copy;
        try {
            // Needs an accessible no-argument constructor in the subclass; otherwise the copy is a
            // plain EdgeView that draws a polyline.
            copy = (EdgeView) getClass().newInstance();
        } catch (Exception e) {
            copy = new EdgeView();
        }
        copy.copyFrom(this);
        return copy;
    }

    protected void copyFrom(EdgeView o) {
        // Values only: the edge binding, the selection flag and the cached path and tips are not
        // taken over.
        sourceX = o.sourceX;
        sourceY = o.sourceY;
        targetX = o.targetX;
        targetY = o.targetY;
        lineColor = o.lineColor;
        fillColor = o.fillColor;
        // Colours, stroke and arrow types are shared by reference.
        lineType = o.lineType;
        sourceArrow = o.sourceArrow;
        targetArrow = o.targetArrow;
        reversedPathRendering = o.reversedPathRendering;
        style.enabled = o.style.enabled;
        // Bends are rebuilt as new points owned by this realizer, so moving them leaves o
        // untouched.
        bendList.clear();
        for (int i = 0; i < o.bendList.size(); i++) {
            ControlPoint p = (ControlPoint) o.bendList.pointAt(i);
            addBend(p.x, p.y);
        }
        labels.clear();
        for (int i = 0; i < o.labels.size(); i++) {
            // New labels owned by this realizer, each filled from its counterpart.
            NodeLabel l = new NodeLabel();
            l.copyFrom(o.getLabel(i));
            addLabel(l);
        }
    }

    // ---- path

    Point2D sourceCenter() {
        NodeView n = getSourceNode();
        // Node centre plus the stored offset; null when the node cannot be found.
        return n == null ? null : new Point2D.Double(n.getCenterX() + sourceX, n.getCenterY() + sourceY);
    }

    Point2D targetCenter() {
        NodeView n = getTargetNode();
        return n == null ? null : new Point2D.Double(n.getCenterX() + targetX, n.getCenterY() + targetY);
    }

    /** Marks the path and the labels for recomputation after a change of bends, ends or configuration. */
    public void refresh() {
        // The path itself needs no flag, because getPath rebuilds it on every call.
        for (int i = 0; i < labels.size(); i++) {
            getLabel(i).setDirty();
        }
    }

    /** Recomputes the path from the current node positions and bends, and the arrow positions. */
    public GeneralPath getPath() {
        GeneralPath p = new GeneralPath();
        Point2D s = sourceCenter(), t = targetCenter();
        // Cleared first so a missing end node leaves no stale arrow positions.
        tips = null;
        if (s != null && t != null) {
            calculatePath(p, s, t);
            // Start and end of the path with their directions; the source direction is negated so
            // both arrows point away from the line.
            double[] a = PathGeometry.pointAt(p, 0), b = PathGeometry.pointAt(p, 1);
            if (a != null) {
                tips = new double[]{a[0], a[1], -a[2], -a[3], b[0], b[1], b[2], b[3]};
            }
        }
        path = p;
        return p;
    }

    /** Writes the path through the bends from source to target; returns a PathGeometry result code. */
    protected byte calculatePath(GeneralPath p, Point2D source, Point2D target) {
        return PathGeometry.straight(this, p, source, target);
    }

    // ---- painting

    /** Paints the edge, in its selected look when it or one of its bends is selected. */
    public void paint(Graphics2D g) {
        boolean bendSelected = false;
        for (int i = 0; i < bendList.size(); i++) {
            // A single selected bend is enough for the selected look.
            bendSelected |= ((ControlPoint) bendList.pointAt(i)).selected;
        }
        if (selected || bendSelected) {
            paintSelection(g);
        } else {
            draw(g);
        }
    }

    /** Paints line, arrows and labels. */
    public void draw(Graphics2D g) {
        // The line goes first so labels are painted over it.
        drawOutline(g);
        drawFill(g);
    }

    /** Paints the line and the arrows. */
    public void drawOutline(Graphics2D g) {
        // Refreshes path and tips; the painting below reads both fields.
        getPath();
        Stroke old = g.getStroke();
        g.setColor(lineColor);
        g.setStroke(lineType);
        g.draw(path);
        // Arrows get a plain one-unit stroke, not the line's dash pattern.
        g.setStroke(new BasicStroke(1));
        if (tips != null) {
            sourceArrow.paint(g, tips[0], tips[1], tips[2], tips[3], lineColor);
            targetArrow.paint(g, tips[4], tips[5], tips[6], tips[7], lineColor);
        }
        // Only the stroke is restored; the colour stays set to lineColor.
        g.setStroke(old);
    }

    /** Paints the visible labels. */
    public void drawFill(Graphics2D g) {
        for (int i = 0; i < labels.size(); i++) {
            NodeLabel l = getLabel(i);
            if (l.isVisible()) {
                l.paint(g);
            }
        }
    }

    /**
     * Paints the edge as selected: line and arrows, labels, and a handle on every bend, filled on a
     * selected bend.
     */
    public void paintSelection(Graphics2D g) {
        // Handles are painted after the edge so they sit on top of the line.
        draw(g);
        Stroke old = g.getStroke();
        g.setStroke(new BasicStroke(1));
        for (int i = 0; i < bendList.size(); i++) {
            ControlPoint p = (ControlPoint) bendList.pointAt(i);
            // With HIT = 3, a 6 by 6 handle centred on the bend, e.g. bend (10, 10) gives x 7 to
            // 13.
            Rectangle2D.Double r = new Rectangle2D.Double(p.x - HIT, p.y - HIT, 2 * HIT, 2 * HIT);
            // A selected bend gets a filled handle, any other a white one, both outlined in the
            // line colour.
            g.setColor(p.selected ? lineColor : Color.white);
            g.fill(r);
            g.setColor(lineColor);
            g.draw(r);
        }
        g.setStroke(old);
    }

    /** Registers the path in the overlay collected before painting. */
    public void addTo(Overlay overlay) {
        overlay.add(getPath());
    }

    // ---- bounds and hits

    /** Adds the painted bounds (path, arrows, labels) to r; a rectangle of negative width counts as empty. */
    public void accumulateBounds(Rectangle2D r) {
        Rectangle2D b = getPath().getBounds2D();
        if (tips != null) {
            sourceArrow.addBounds(b, tips[0], tips[1], tips[2], tips[3]);
            targetArrow.addBounds(b, tips[4], tips[5], tips[6], tips[7]);
        }
        for (int i = 0; i < labels.size(); i++) {
            a.geom.Rect lb = getLabel(i).getBoundingBox();
            b.add(new Rectangle2D.Double(lb.x, lb.y, lb.width, lb.height));
        }
        // A negative width marks r as empty: take b as it is instead of joining it with r's
        // placeholder corner.
        if (r.getWidth() < 0) {
            r.setRect(b);
        } else {
            r.add(b);
        }
    }

    public void getBounds(Rectangle2D.Double r) {
        accumulateBounds(r);
    }

    /** True when the line (within hit distance), an arrow or a label meets r. */
    public boolean intersects(Rectangle2D r) {
        GeneralPath p = getPath();
        // The hit band is 2 * HIT = 6 wide, or the line width when that is wider.
        float w = (float) Math.max(2 * HIT, lineType.getLineWidth());
        if (new BasicStroke(w).createStrokedShape(p).intersects(r)) {
            return true;
        }
        Rectangle2D arrows = new Rectangle2D.Double(0, 0, -1, -1);
        if (tips != null && (sourceArrow != Arrow.NONE || targetArrow != Arrow.NONE)) {
            // A zero-size box at the tip, grown by the arrow to its painted extent.
            Rectangle2D.Double s = new Rectangle2D.Double(tips[0], tips[1], 0, 0);
            sourceArrow.addBounds(s, tips[0], tips[1], tips[2], tips[3]);
            Rectangle2D.Double t = new Rectangle2D.Double(tips[4], tips[5], 0, 0);
            targetArrow.addBounds(t, tips[4], tips[5], tips[6], tips[7]);
            // An arrow of type NONE is never tested, even if it reports bounds.
            if ((sourceArrow != Arrow.NONE && s.intersects(r)) || (targetArrow != Arrow.NONE && t.intersects(r))) {
                return true;
            }
        }
        for (int i = 0; i < labels.size(); i++) {
            a.geom.Rect lb = getLabel(i).getBoundingBox();
            // Hidden labels take no hits, although accumulateBounds still counts their boxes.
            if (getLabel(i).isVisible() && r.intersects(lb.x, lb.y, lb.width, lb.height)) {
                return true;
            }
        }
        return false;
    }

    /** True when (x, y) is on the line within hit distance. */
    public boolean contains(double x, double y) {
        // A 1 by 1 box centred on the point, so arrows and visible labels count as well as the
        // line.
        return intersects(new Rectangle2D.Double(x - 0.5, y - 0.5, 1, 1));
    }

    /** Cursor over a snapshot of the bends, so the current bend may be removed while walking. */
    class BendCursor implements Cursor, LabelCursor, PathCursor {
        /**
         * Taken when the cursor is made; bends added later are not visited.
         */
        final Object[] items = bendList.points.toArray();
        int i;

        public boolean ok() {
            // The lower bound lets retreat step before the first bend and end a backward walk.
            return i >= 0 && i < items.length;
        }

        public boolean hasNext() {
            return ok();
        }

        public void next() {
            i++;
        }

        public ControlPoint current() {
            return ok() ? (ControlPoint) items[i] : null;
        }

        public Object nextValue() {
            return current();
        }

        public Chain getCurrent() {
            return current();
        }

        public void seekNext() {
            // seekNext restarts at the first bend, seekPrevious at the last.
            i = 0;
        }

        public void advance() {
            i++;
        }

        public void retreat() {
            i--;
        }

        public void seekPrevious() {
            i = items.length - 1;
        }

        /** Removes the current bend from the edge; returns its index in the snapshot. */
        public int remove() {
            // The snapshot still holds the bend, so current() returns it after removal; call next
            // to move on.
            bendList.remove(current());
            return i;
        }
    }
}
