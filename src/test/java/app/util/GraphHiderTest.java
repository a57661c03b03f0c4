/*
 * Checks GraphHider: a hidden edge leaves the graph's edge count and its node's adjacency, hiding
 * it twice has no further effect, and unhideAll puts it back behind the edges that stayed.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.Visitor;
import org.junit.Test;

public class GraphHiderTest {

    @Test
    public void hiddenEdgesAreSkippedUntilAllComeBack() {
        Visitor g = new Visitor();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Edge ab = g.createEdge(a, b);
        Edge ba = g.createEdge(b, a);
        GraphHider hider = new GraphHider(g);
        hider.hide(ab);
        // The second hide of the same edge is ignored, so the count is 1, not 0.
        hider.hide(ab);
        assertEquals(1, g.edgeCount());
        assertEquals(true, ab.isHidden());
        assertSame(ba, a.firstEdge());
        hider.unhideAll();
        assertEquals(2, g.edgeCount());
        // ba stays first and ab comes back with index 1, so a restored edge is appended after the
        // remaining ones.
        assertSame(ba, g.edges().edge());
        assertEquals(1, ab.index());
        assertEquals(false, ab.isHidden());
    }
}
