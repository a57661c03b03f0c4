/*
 * Tests Visitor as a graph that can remove nodes and edges and take them back. reinsertNode and
 * visit restore the removed elements with their indices and counts, and visitEdge relinks an edge
 * to new endpoints while a listener records event types. An edge whose ends are not in the graph,
 * or one from another graph, is refused with IllegalArgumentException. A separate test steps node
 * cursors forward, resets them and steps back.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class VisitorTest {

    /**
     * Writes each node's position in all, giving a digit string such as "021" for the iteration
     * order.
     */
    private static String names(ItemIterator c, List<Node2> all) {
        StringBuilder s = new StringBuilder();
        for (; c.ok(); c.next()) {
            s.append(all.indexOf(c.node()));
        }
        return s.toString();
    }

    @Test
    public void removedElementsComeBackInOrderWithCountsAndEvents() {
        Visitor g = new Visitor();
        final List<Integer> events = new ArrayList<Integer>();
        g.addGraphListener(new GraphListener() {
            public void onGraphEvent(GraphEvent e) {
                events.add(e.getType());
            }
        });
        List<Node2> n = new ArrayList<Node2>();
        for (int i = 0; i < 3; i++) {
            n.add(g.createNode());
        }
        Edge ab = g.createEdge(n.get(0), n.get(1));
        Edge bc = g.createEdge(n.get(1), n.get(2));
        Edge ca = g.createEdge(n.get(2), n.get(0));

        // Removing node 1 also removes ab and bc. The rest are reindexed densely, so node 2
        // becomes index 1 and ca becomes index 0.
        g.removeNode(n.get(1));
        assertEquals(2, g.nodeCount());
        assertEquals(1, g.edgeCount());
        assertNull(ab.getGraph());
        assertEquals(1, n.get(2).index());
        assertEquals(0, ca.index());
        assertEquals("02", names(g.nodes(), n));

        // The reinserted node goes to the end of the order with index 2. Its edges come back only
        // when each one is visited.
        g.reinsertNode(n.get(1));
        g.visit(ab);
        g.visit(bc);
        assertEquals("021", names(g.nodes(), n));
        assertEquals(2, n.get(1).index());
        assertEquals(3, g.edgeCount());
        assertSame(ab, n.get(1).firstInEdge());
        assertSame(bc, n.get(1).firstOutEdge());
        assertEquals(2, n.get(1).getEdgeCount());

        // visitEdge rewires ca from 2→0 to 2→2, which leaves node 0 with ab only and turns ca into
        // a self loop.
        g.visitEdge(ca, n.get(2), n.get(2));
        assertEquals(1, n.get(0).getEdgeCount());
        assertEquals(true, ca.isSelfLoop());
        // The whole sequence of event types is checked at once, in call order.
        assertEquals("[0, 0, 0, 1, 1, 1, 3, 3, 2, 4, 5, 5, 7]", events.toString());
    }

    @Test
    public void edgesOnlyReturnBetweenNodesOfTheGraph() {
        Visitor g = new Visitor();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Edge ab = g.createEdge(a, b);
        g.removeNode(b);
        try {
            // ab's target b is no longer in g, so visiting ab must fail and leave ab detached.
            g.visit(ab);
            fail();
        } catch (IllegalArgumentException expected) {
            assertNull(ab.getGraph());
        }
        try {
            // The edge belongs to g, not to the fresh Visitor, so the removal is refused and g
            // keeps it.
            new Visitor().removeEdge(g.createEdge(a, a));
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(1, g.edgeCount());
        }
        Visitor other = new Visitor();
        Node2 x = other.createNode();
        Edge xx = other.createEdge(x, x);
        try {
            // xx belongs to other, so relinking it into g must fail without changing its
            // endpoints.
            g.visitEdge(xx, a, a);
            fail();
        } catch (IllegalArgumentException expected) {
            assertSame(x, xx.source());
            assertSame(x, xx.target());
        }
    }

    @Test
    public void cursorMovesWithNextAndStepsBackFromTheEnd() {
        Visitor g = new Visitor();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        ItemIterator c = g.nodes();
        c.next();
        assertSame(b, c.current());
        // After reset, two steps back reach a and then leave the cursor invalid.
        c.reset();
        c.back();
        assertSame(a, c.node());
        c.back();
        assertEquals(false, c.ok());
    }
}
