/*
 * Checks SweepTree: find returns the node holding the largest value strictly below the key, and
 * insert and addBefore keep the nodes reachable in ascending order from getFirst through next.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SweepTreeTest {

    @Test
    public void findsLargestStrictlyBelowAndInsertsAroundNodes() {
        SweepTree tree = new SweepTree();
        tree.insert(Double.valueOf(20));
        // With 20 as the only value, nothing lies strictly below 20, so find gives null.
        assertNull(tree.find(Double.valueOf(20)));
        tree.addBefore(tree.getFirst(), Double.valueOf(10));
        SweepNode n = tree.find(Double.valueOf(20));
        assertEquals(Double.valueOf(10), n.getValue());
        tree.setValue(n, Double.valueOf(15));
        tree.insert(Double.valueOf(30));
        StringBuilder order = new StringBuilder();
        for (SweepNode c = tree.getFirst(); c != null; c = c.next()) {
            order.append(c.getValue()).append(' ');
        }
        // Walking from getFirst through next yields ascending values, and size counts all four
        // nodes.
        assertEquals("10.0 15.0 20.0 30.0 ", order.toString());
        assertEquals(4, tree.size());
        // For key 25, the largest value strictly below it is 20.
        assertEquals(Double.valueOf(20), tree.find(Double.valueOf(25)).getValue());
    }
}
