/*
 * Checks that NodeByteComparator orders edges by a byte looked up by edge index, ascending, with
 * -2 placed after all other values.
 */
package org.priledor.tree;

import static org.junit.Assert.assertEquals;

import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.Visitor;
import app.util.ListSorter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class NodeByteComparatorTest {

    @Test
    public void sortsEdgesByByteWithMinusTwoLast() {
        Visitor graph = new Visitor();
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        List edges = new ArrayList();
        byte[] values = new byte[4];
        byte[] bytes = {-2, 5, -1, 3};
        for (int i = 0; i < 4; i++) {
            Edge e = graph.createEdge(a, b);
            // The array is indexed by edge index, which is how the comparator finds each edge's
            // byte.
            values[e.index()] = bytes[i];
            edges.add(e);
        }
        // Bytes -2, 5, -1, 3 sort to -1, 3, 5 and then -2: edges 2, 3, 1, 0.
        List expected = new ArrayList();
        expected.add(edges.get(2));
        expected.add(edges.get(3));
        expected.add(edges.get(1));
        expected.add(edges.get(0));
        ListSorter.sort(edges, new NodeByteComparator(values));
        assertEquals(expected, edges);
    }
}
