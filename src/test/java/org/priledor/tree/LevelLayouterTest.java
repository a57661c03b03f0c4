/*
 * Runs LevelLayouter on a root with three children, in vertical and then horizontal mode, with a
 * sorter that orders children by descending index. Checks the children's offset along the flow
 * axis, their order and spacing across it, the root's alignment with the middle child and the
 * first edge's source point. A node with negative width makes canLayout refuse the graph.
 */
package org.priledor.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.reflect.Node2;
import java.util.Comparator;
import layout.LayoutGraph;
import org.junit.Test;

public class LevelLayouterTest {
    /**
     * Higher index sorts first, so the children come out as c, b, a.
     */
    private static final Comparator BY_INDEX_DESC = new Comparator() {
        public int compare(Object a, Object b) {
            return ((Node2) b).index() - ((Node2) a).index();
        }
    };

    @Test
    public void childrenGoBelowOrBesideTheirParentInTheSorterOrder() {
        for (boolean horizontal : new boolean[] {false, true}) {
            LayoutGraph g = new LayoutGraph();
            Node2 root = g.createNode();
            Node2 a = g.createNode();
            Node2 b = g.createNode();
            Node2 c = g.createNode();
            g.createEdge(root, a);
            g.createEdge(root, b);
            g.createEdge(root, c);
            LevelLayouter layouter = new LevelLayouter();
            layouter.setChildOrdering(new ChildSorter(BY_INDEX_DESC));
            layouter.getConfig().setHorizontal(horizontal);
            layouter.doLayout(g);
            for (Node2 child : new Node2[] {a, b, c}) {
                if (horizontal) {
                    // In horizontal mode the flow axis is x, otherwise y; every child sits at 70
                    // on it.
                    assertEquals(30 + 40, g.getX(child), 1e-9);
                } else {
                    assertEquals(30 + 40, g.getY(child), 1e-9);
                }
            }
            // Cross-axis coordinates: y when horizontal, x otherwise.
            double ca = horizontal ? g.getY(a) : g.getX(a);
            double cb = horizontal ? g.getY(b) : g.getX(b);
            double cc = horizontal ? g.getY(c) : g.getX(c);
            // In sorter order c comes before b and b before a, each at least 50 further along the
            // cross axis.
            assertTrue(cc + 30 + 20 <= cb && cb + 30 + 20 <= ca);
            // The root lines up with b, the middle of its three children.
            assertEquals(cb, horizontal ? g.getY(root) : g.getX(root), 1e-9);
            app.geom.Point port = g.getSourcePoint(g.edges().edge());
            assertEquals(30, horizontal ? port.x : port.y, 1e-9);
        }
    }

    @Test
    public void invalidNodeSizeStopsTheLayout() {
        LayoutGraph g = new LayoutGraph();
        // A width of -1 makes canLayout return false.
        g.setSize(g.createNode(), -1, 10);
        assertEquals(false, new LevelLayouter().canLayout(g));
    }
}
