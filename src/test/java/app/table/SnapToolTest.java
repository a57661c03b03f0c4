package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.geom.Point;
import app.reflect.BoundsMap;
import app.reflect.Node2;
import app.util.MapFactory;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** SnapTool snapping a resized node to the borders of a fixed one. */
public class SnapToolTest {
    static {
        // Set in a static initializer so headless mode applies before any AWT class in this test
        // loads.
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void leftHandleSnapsToFixedNodesLeftBorder() {
        Graph g = new Graph();
        Node2 fixed = g.createNode();
        g.getNodeView(fixed).setFrame(0, 0, 30, 30);
        Node2 moved = g.createNode();
        g.getNodeView(moved).setFrame(3, 0, 30, 30);
        BoundsMap bounds = (BoundsMap) MapFactory.createNodeMap();
        bounds.set(moved, new Rectangle2D.Double(3, 0, 30, 30));
        SnapTool tool = new SnapTool(new Canvas(g));
        // The press at (3, 15) is on the left border of the moved node, so snapping treats the
        // drag as a resize of that border.
        tool.prepare(new Point(3, 15), Collections.singleton(moved), bounds);
        // border at x 0 (weight 1) beats the equal-width candidate at x 3 (weight 1/3)
        Point p = tool.snapPoint(new Point(5, 15), (byte) 6, false, false);
        assertEquals(0, p.x, 1e-9);
        assertEquals(15, p.y, 1e-9);
        // beyond the tolerance of 6 nothing snaps
        assertEquals(20, tool.snapPoint(new Point(20, 15), (byte) 6, false, false).x, 1e-9);
    }

    @Test
    public void sizeLimitOfTheConfigurationStopsSizeSnapping() {
        Graph g = new Graph();
        app.graph.tree.GroupRealizer group = new app.graph.tree.GroupRealizer();
        group.setText("Group title");
        group.setFrame(0, 0, 200, 80);
        Node2 moved = g.createNode(group);
        NodeConstraints limits = group.getConstraints();
        // The long title makes the group's minimum width large; this value is read once and used
        // below.
        double min = limits.getMinSize().width;
        Node2 fixed = g.createNode();
        // The fixed node's width lies 3 below the minimum, so snapping to it would shrink the
        // group past its limit.
        g.getNodeView(fixed).setFrame(0, 200, Math.floor(min) - 3, 40);
        BoundsMap bounds = (BoundsMap) MapFactory.createNodeMap();
        bounds.set(moved, new Rectangle2D.Double(0, 0, 200, 80));
        SnapTool tool = new SnapTool(new Canvas(g));
        tool.prepare(new Point(200, 40), Collections.singleton(moved), bounds);
        // the right edge dragged just above the minimum width is not snapped down to the fixed width
        double x = Math.floor(min) - 1;
        assertEquals(x, tool.snapPoint(new Point(x, 40), (byte) 7, false, false).x, 1e-9);
        // far from the limit the same width snaps
        group.setText("G");
        assertEquals(Math.floor(min) - 3, tool.snapPoint(new Point(x, 40), (byte) 7, false, false).x, 1e-9);
    }

    @Test
    public void gapLinesBetweenNodesAndEdgeEndSnappedToOutline() {
        Graph g = new Graph();
        Node2 moved = g.createNode();
        NodeView mv = g.getNodeView(moved);
        mv.setFrame(0, 0, 10, 20);
        Node2 fixed = g.createNode();
        g.getNodeView(fixed).setFrame(30, 0, 20, 20);
        List lines = new ArrayList();
        List gaps = new ArrayList();
        new SnapLineGenerator(5, true, false).generate(g, Collections.singleton(moved), Collections.singleton(fixed), lines, gaps);
        // the gap line midway, then the equal-gap places right of fixed and left of moved
        assertEquals(1, gaps.size());
        assertEquals(3, lines.size());
        assertEquals(20, ((SnapEdge) lines.get(0)).getPoint().x, 0);
        assertEquals(-5, ((SnapEdge) lines.get(0)).getMin(), 0);
        assertEquals(70, ((SnapEdge) lines.get(1)).getPoint().x, 0);
        assertEquals(-20, ((SnapEdge) lines.get(2)).getPoint().x, 0);

        // a third node moved whole (code 8) repeats that gap of 20: its left border snaps to 70
        Node2 third = g.createNode();
        g.getNodeView(third).setFrame(-100, -10, 10, 40);
        BoundsMap bounds = (BoundsMap) MapFactory.createNodeMap();
        bounds.set(third, g.getNodeView(third).getBounds());
        SnapTool tool = new SnapTool(new Canvas(g));
        tool.prepare(new Point(-95, 10), Collections.singleton(third), bounds);
        // The press was 5 right of the left border at -100, so a left border at 70 puts the
        // pointer at 75.
        assertEquals(75, tool.snapPoint(new Point(72, 10), (byte) 8, false, false).x, 1e-9);

        GuideSnapper snapper = new GuideSnapper(g, false, true);
        snapper.edge = g.createDefaultEdge(moved, fixed);
        // 20 right of the centre (5, 10), scanning back to the left: lands on the right border
        Point p = snapper.snapToGuide(mv, 20, 0, -1, 0);
        assertEquals(5, p.x, 1e-9);
        assertEquals(0, p.y, 1e-9);
        // A scan that never meets the outline gives null instead of a point.
        assertNull(snapper.snapToGuide(mv, 1, 1, -1, 0));
    }
}
