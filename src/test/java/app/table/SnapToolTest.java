package app.table;

import static org.junit.Assert.assertEquals;

import app.geom.Point;
import app.reflect.BoundsMap;
import app.reflect.Node2;
import app.util.MapFactory;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import org.junit.Test;

/** SnapTool snapping a resized node to the borders of a fixed one. */
public class SnapToolTest {
    static {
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
        tool.prepare(new Point(3, 15), Collections.singleton(moved), bounds);
        // border at x 0 (weight 1) beats the equal-width candidate at x 3 (weight 1/3)
        Point p = tool.snapPoint(new Point(5, 15), (byte) 6, false, false);
        assertEquals(0, p.x, 1e-9);
        assertEquals(15, p.y, 1e-9);
        // beyond the tolerance of 6 nothing snaps
        assertEquals(20, tool.snapPoint(new Point(20, 15), (byte) 6, false, false).x, 1e-9);
    }
}
