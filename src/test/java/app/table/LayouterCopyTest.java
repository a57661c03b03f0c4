/*
 * Copies parts of a grouped graph into fresh target graphs through SelectedNodeLayouter and
 * ConnectedComponentSelector and checks what gets copied. Both tools keep maps between source and
 * target nodes and edges. The setIncludeSelected flag on each changes whether group ancestors or
 * the chosen nodes themselves are taken.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.reflect.Edge;
import app.reflect.Node2;
import app.table.grouping.ShadeRule;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class LayouterCopyTest {
    private final Graph graph = new Graph();
    private final ShadeRule rule = new ShadeRule(graph);
    private final Node2 a = graph.createNode();
    private final Node2 b = graph.createNode();
    private final Node2 c = graph.createNode();
    private final Node2 group = graph.createNode();
    private final Edge ab = graph.createEdge(a, b);
    private final Edge ca = graph.createEdge(c, a);

    {
        rule.setParent(a, group);
        rule.setParent(b, group);
    }

    @Test
    public void copiesEdgesWithEndsAndAncestors() {
        Graph target = new Graph();
        SelectedNodeLayouter plain = new SelectedNodeLayouter(graph, graph.getMapping(), target);
        // Without the flag, only edge ab and its two ends are copied.
        plain.run(Collections.singletonList(ab));
        assertEquals(2, target.nodeCount());
        assertEquals(1, target.edgeCount());

        target = new Graph();
        SelectedNodeLayouter layouter = new SelectedNodeLayouter(graph, graph.getMapping(), target);
        // With the flag, ab's ends also bring their group: 3 nodes, and the target's grouping
        // makes the copied group the parent of the copied source end.
        layouter.setIncludeSelected(true);
        layouter.run(Collections.singletonList(ab));
        assertEquals(3, target.nodeCount());
        Edge ab2 = layouter.getTargetEdge(ab);
        assertSame(layouter.getTargetNode(b), ab2.target());
        Node2 group2 = layouter.getTargetNode(group);
        assertSame(group2, target.getShadeRule().getParentNode(ab2.source()));
        assertSame(group, layouter.getSourceNode(group2));
    }

    @Test
    public void selectsNodesWithTheirAncestorsAndInnerEdges() {
        Graph target = new Graph();
        ConnectedComponentSelector selector = new ConnectedComponentSelector(graph, graph.getMapping(), target);
        // a and b come with their group and with ab, the edge between them; ca is left out because
        // c is not listed, and c has no copy.
        selector.run(Arrays.asList(a, b));
        assertEquals(3, target.nodeCount());
        assertEquals(1, target.edgeCount());
        assertNull(selector.getTargetNode(c));

        target = new Graph();
        selector = new ConnectedComponentSelector(graph, graph.getMapping(), target);
        // With the flag off, only one node is copied, and it maps back to the group.
        selector.setIncludeSelected(false);
        selector.run(Arrays.asList(a, b));
        assertEquals(1, target.nodeCount());
        assertSame(group, selector.getSourceNode(target.nodes().node()));
    }
}
