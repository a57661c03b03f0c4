/*
 * Checks that an EdgeBuilder keeps copies of a source Graph in step with it. Each Visitor target
 * is added with an optional ElementFilter and receives the admitted nodes and edges at once. Later
 * edge removal, edge re-ending, node removal and reinsertion in the source are then mirrored in
 * every copy. The static lookup methods map a source element to its counterpart in a given target.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.Visitor;
import org.junit.Test;

public class EdgeBuilderTest {

    @Test
    public void copiesFollowEditsAndTheirUndo() {
        Graph src = new Graph();
        final Node2 a = src.createNode();
        Node2 b = src.createNode();
        Edge ab = src.createEdge(a, b);
        EdgeBuilder builder = new EdgeBuilder(src);
        Visitor copy = new Visitor();
        Visitor onlyA = new Visitor();
        builder.addTarget(copy, null);
        // The filter admits only node a among nodes and every edge, yet onlyA is expected to end
        // with no edge, because ab's other end b is kept out.
        builder.addTarget(onlyA, new ElementFilter() {
            public boolean admits(Node2 n) {
                return n == a;
            }

            public boolean admits(Edge e) {
                return true;
            }
        });
        assertEquals(2, copy.nodeCount());
        assertEquals(1, copy.edgeCount());
        assertEquals(1, onlyA.nodeCount());
        assertEquals(0, onlyA.edgeCount());

        src.removeEdge(ab);
        assertEquals(0, copy.edgeCount());
        // After src.visit(ab) the copy again holds a counterpart of ab, which lookupEdge finds;
        // that counterpart belongs to copy, not to src.
        src.visit(ab);
        Edge ab2 = EdgeBuilder.lookupEdge(builder, src, ab, copy);
        assertSame(copy, ab2.getGraph());

        Node2 c = src.createNode();
        // Re-ending ab from a to c moves the copy's edge target to c's counterpart; onlyA still
        // holds just a, since c is not admitted there.
        src.visitEdge(ab, a, c);
        assertSame(EdgeBuilder.lookupNode(builder, src, c, copy), ab2.target());
        assertEquals(1, onlyA.nodeCount());

        Node2 c2 = ab2.target();
        // Removing c drops its incident edge with it, so copy falls from 3 nodes to 2 and to no
        // edges; reinserting c puts the same copied node c2 back.
        src.removeNode(c);
        assertEquals(2, copy.nodeCount());
        assertEquals(0, copy.edgeCount());
        src.reinsertNode(c);
        assertSame(copy, c2.getGraph());
    }
}
