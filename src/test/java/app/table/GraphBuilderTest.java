/*
 * GraphBuilder copies chosen nodes and edges of a source graph into a target and keeps maps in
 * both directions between originals and copies. An edge is copied only when both its ends are
 * among the chosen nodes, and clear empties the maps.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.reflect.Edge;
import app.reflect.Node2;
import java.util.Arrays;
import org.junit.Test;

public class GraphBuilderTest {

    @Test
    public void copiesSubgraphAndMapsBothWays() {
        Graph source = new Graph();
        Node2 a = source.createNode();
        Node2 b = source.createNode();
        Node2 c = source.createNode();
        Edge ab = source.createEdge(a, b);
        Edge bc = source.createEdge(b, c);
        Graph target = new Graph();
        GraphBuilder builder = new GraphBuilder(source, source.getMapping(), target);

        // bc is listed but c is not, so only a, b and ab are copied, and bc has no counterpart.
        builder.buildGraph(Arrays.asList(a, b), Arrays.asList(ab, bc));

        assertEquals(2, target.nodeCount());
        assertEquals(1, target.edgeCount());
        Node2 a2 = builder.forwardNode(a);
        assertSame(target, a2.getGraph());
        assertSame(a, builder.backwardNode(a2));
        Edge ab2 = builder.forwardEdge(ab);
        assertSame(a2, ab2.source());
        assertSame(builder.forwardNode(b), ab2.target());
        assertSame(ab, builder.backwardEdge(ab2));
        assertNull(builder.forwardEdge(bc));

        // After clear, forward lookups of previously copied elements return null.
        builder.clear();
        assertNull(builder.forwardNode(a));
    }
}
