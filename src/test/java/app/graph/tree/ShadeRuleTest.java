/*
 * Tests the grouping hierarchy that a graph's ShadeRule keeps. It covers iteration order over
 * groups and children, how children are reparented when a group node is removed, and the rejection
 * of a cycle where a group is put inside its own descendant.
 */
package app.graph.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.reflect.Node2;
import app.table.Graph;
import java.util.Iterator;
import org.junit.Test;

public class ShadeRuleTest {
    @Test
    public void hierarchyWalksParentsFirstForwardAndChildrenFirstBackward() {
        Graph graph = new Graph();
        ShadeRule rule = graph.getGrouping();
        Node2 group = rule.createGroupNode(graph);
        Node2 child = graph.createNode();
        rule.setParent(child, group);

        // A null start walks the whole hierarchy. Forward yields the group before its child;
        // backward yields the child first.
        Iterator fwd = rule.forwardFrom(null);
        assertSame(group, fwd.next());
        assertSame(child, fwd.next());
        assertSame(child, rule.backwardFrom(null).next());
        // forGraph must hand back the same rule instance that the graph returns from getGrouping.
        assertSame(rule, ShadeRule.forGraph(graph));
    }

    @Test
    public void removingAGroupLeavesItsChildrenToItsParent() {
        Graph graph = new Graph();
        ShadeRule rule = graph.getGrouping();
        Node2 outer = rule.createGroupNode(graph);
        Node2 inner = rule.createGroupNode(graph);
        Node2 leaf = graph.createNode();
        rule.setParent(inner, outer);
        rule.setParent(leaf, inner);

        // Removing inner moves leaf up to outer. Removing outer then leaves leaf at the top level,
        // as the only child of the null root.
        graph.removeNode(inner);

        assertSame(outer, rule.getGroupOf(leaf));
        graph.removeNode(outer);
        assertNull(rule.getGroupOf(leaf));
        assertEquals(1, rule.getChildren(null).size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aGroupCannotGoIntoItsOwnDescendant() {
        Graph graph = new Graph();
        ShadeRule rule = graph.getGrouping();
        Node2 outer = rule.createGroupNode(graph);
        Node2 inner = rule.createGroupNode(graph);
        rule.setParent(inner, outer);
        // outer already contains inner, so this call must throw IllegalArgumentException.
        rule.setParent(outer, inner);
    }
}
