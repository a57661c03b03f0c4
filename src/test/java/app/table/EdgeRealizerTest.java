/*
 * Paints edge views of each kind into one white image and checks, by sampling pixels, where line,
 * arrow head, bend handle and label land. It also checks bend insertion by the select tool,
 * control point hits, where the chain iterator starts, and bounds and hits that grow with arrow
 * heads. Every edge comes from the edge helper, so all of them run between the same two 20 by 20
 * nodes whose facing borders sit at x 30 and 170 on y 100.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import app.reflect.Edge;
import app.reflect.Node2;
import org.junit.Test;

/** Edge realizers of each kind computing their paths and painting line, arrows and labels. */
public class EdgeRealizerTest {
    static {
        // Headless mode lets images be drawn and Swing classes be built without a display; the
        // static block runs before the first instance creates the image.
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * One image per test instance; white() clears it before each paint, so a pixel check sees only
     * the latest paint.
     */
    private final BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
    private final Graph graph = new Graph();

    private Node2 node(double x, double y) {
        NodeRealizer n = new NodeRealizer();
        n.setFrame(x, y, 20, 20);
        // A frame at (x, y) of 20 by 20 puts the node's centre at (x + 10, y + 10).
        return graph.createNode(n);
    }

    /** An edge from a node centred at (20, 100) to one centred at (180, 100). */
    private EdgeView edge(EdgeView view) {
        // With centres at x 20 and 180 and half-widths of 10, a straight edge spans x 30 to 170
        // along y 100.
        Edge e = graph.createEdge(node(10, 90), node(170, 90), view);
        return graph.getEdgeView(e);
    }

    private Graphics2D white() {
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 120);
        return g;
    }

    /**
     * Looks at the 3 by 3 block around (x, y), so a line one pixel off the sample still counts;
     * alpha is masked off and any non-white colour counts as ink. x and y must lie at least 1
     * inside the image, or getRGB throws.
     */
    private boolean inked(int x, int y) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if ((img.getRGB(x + dx, y + dy) & 0xffffff) != 0xffffff) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aSelectedBendShowsItsHandle() {
        EdgeView v = edge(new EdgeView());
        // The bend sits far above the straight line; the sample at (100, 16) is 4 above it, beyond
        // where either segment reaches, so ink there can only come from the handle.
        ControlPoint bend = v.addBend(100, 20);
        v.paint(white());
        assertTrue(!inked(100, 16));
        bend.setSelected(true);
        v.paint(white());
        assertTrue(inked(100, 16));
    }

    @Test
    public void polylineThroughBendWithArrowAndLabel() {
        EdgeView v = edge(new EdgeView());
        v.addBend(100, 20);
        v.setTargetArrow(ArrowType.DELTA);
        v.setLabelText("label");
        v.paint(white());
        assertTrue(inked(60, 60));                     // on the segment from (30,92) to the bend
        assertTrue(!inked(100, 100));                   // nothing on the straight line the bend replaces
        assertTrue(inked(161, 85));                     // delta head filled off the line at the target border
        // pointAt at 0.5 gives the path's midpoint; the label box must be centred on its x within
        // 0.01.
        double[] mid = PathGeometry.pointAt(v.getPath(), 0.5);
        a.geom.Rect box = v.getLabel(0).getBoundingBox();
        assertEquals(mid[0], box.x + box.width / 2, 0.01);
        // Counts non-white pixels inside the label box; more than 10 means the text was drawn
        // there and not just placed.
        int ink = 0;
        for (int x = (int) box.x; x < box.x + box.width; x++) {
            for (int y = (int) box.y; y < box.y + box.height; y++) {
                ink += (img.getRGB(x, y) & 0xffffff) != 0xffffff ? 1 : 0;
            }
        }
        assertTrue(ink > 10);

        // the label follows when an end node moves
        v.getSourceNode().setLocation(10, 50);
        // After the source node moves, the path and the label position are both recomputed, so the
        // label stays centred on the new midpoint.
        mid = PathGeometry.pointAt(v.getPath(), 0.5);
        box = v.getLabel(0).getBoundingBox();
        assertEquals(mid[0], box.x + box.width / 2, 0.01);
    }

    @Test
    public void kindsDrawTheirOwnPathsThroughTheBend() {
        // The view passed to createEdge is the one getEdgeView returns, so each cast to the
        // specific kind succeeds.
        SplineEdgeView spline = (SplineEdgeView) edge(new SplineEdgeView());
        spline.addBend(100, 40);
        spline.paint(white());
        assertTrue(inked(100, 40));                     // a spline passes through its bend
        BezierEdgeView bezier = (BezierEdgeView) edge(new BezierEdgeView());
        bezier.addBend(100, 40);
        bezier.paint(white());
        assertTrue(!inked(100, 40) && inked(100, 66));  // a Bézier curve is only pulled towards it
        ArcEdgeView arc = (ArcEdgeView) edge(new ArcEdgeView());
        arc.setHeight(30);
        arc.paint(white());
        // y 70 is the chord's y of 100 minus the height of 30, and the chord itself stays bare.
        assertTrue(inked(100, 70) && !inked(100, 100)); // the arc rises 30 above the chord's middle
        QuadCurveEdgeView quad = (QuadCurveEdgeView) edge(new QuadCurveEdgeView());
        quad.addBend(100, 20);
        quad.setStraightness(1);
        quad.paint(white());
        assertTrue(inked(100, 20));                     // straightness 1 keeps the corner
        // At straightness 0 the curve no longer reaches the bend at (100, 20), so that pixel stays
        // white.
        quad.setStraightness(0);
        quad.paint(white());
        assertTrue(!inked(100, 20));
        SmoothBendsEdgeView smooth = (SmoothBendsEdgeView) edge(new SmoothBendsEdgeView());
        smooth.addBend(100, 20);
        smooth.paint(white());
        assertTrue(!inked(100, 20) && inked(100, 24));  // the corner is rounded off
    }

    @Test
    public void selectToolInsertsBendBeforeTheHitSegmentsEnd() {
        EdgeView v = edge(new EdgeView());
        ControlPoint b0 = v.addBend(60, 20);
        ControlPoint b1 = v.addBend(140, 20);
        assertEquals(0, v.segmentAt(100, 60));
        // (100, 20) lies on the segment from b0 to b1, so the new bend goes in just before b1, at
        // index 1, and b1 moves up to index 2.
        ControlPoint added = new SelectTool().selectAt(v, v.getBendList(), 100, 20);
        assertEquals(3, v.bendCount());
        assertSame(added, v.getHandle(1));
        assertSame(b1, v.getHandle(2));
        // controlPointAt hits within a tolerance: (61, 21) is one pixel off b0 on each axis, while
        // (100, 100) is near no bend.
        assertSame(b0, v.controlPointAt(61, 21));
        assertNull(v.controlPointAt(100, 100));
    }

    @Test
    public void chainIteratorStartsOnTheFirstEdgeWithBends() {
        // The first edge has no bends, so the iterator skips it and starts on the second edge's
        // bend, not the third's.
        edge(new EdgeView());
        ControlPoint first = edge(new EdgeView()).addBend(60, 20);
        edge(new EdgeView()).addBend(140, 20);
        assertSame(first, new ChainIterator(graph).getCurrent());
    }

    @Test
    public void boundsAndHitsIncludeArrowHeads() {
        EdgeView v = edge(new EdgeView());
        // A rectangle of negative width and height starts empty: the expected x of 30, the source
        // border, shows the origin (0, 0) is not merged in.
        java.awt.geom.Rectangle2D.Double r = new java.awt.geom.Rectangle2D.Double(0, 0, -1, -1);
        v.getBounds(r);
        assertEquals(30, r.x, 0.01);
        v.setSourceArrow(Arrow.DIAMOND);
        r = new java.awt.geom.Rectangle2D.Double(0, 0, -1, -1);
        // The diamond head starts at the source border and points along the line, so x stays 30
        // while the head's width across the horizontal line makes the height at least 8.
        v.accumulateBounds(r);
        assertEquals(30, r.x, 0.01);
        assertTrue(r.height >= 8);
        // The box spans y 96 to 98, just above the line at y 100 near the source end, within the
        // head's width.
        assertTrue(v.intersects(new java.awt.geom.Rectangle2D.Double(40, 96, 2, 2)));
        assertTrue(!v.intersects(new java.awt.geom.Rectangle2D.Double(100, 50, 5, 5)));
        assertNotEquals(Arrow.NONE, v.getSourceArrow());
    }
}
