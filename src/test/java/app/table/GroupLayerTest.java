/*
 * Checks the layers that LayerPainter gives to nodes and edges once groups exist, and that a
 * Canvas paints an edge between group members over their group. A node with no group starts on
 * layer 0, members go one deeper than their group, and an edge takes its deeper end's layer.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import app.graph.tree.ShadeRule;
import app.reflect.Edge;
import app.reflect.Node2;
import org.junit.Test;

public class GroupLayerTest {
    @Test
    public void layerPainterPutsNestedNodesAndTheirEdgesOnDeeperLayers() {
        Graph graph = new Graph();
        LayerPainter painter = new LayerPainter();
        Node2 top = graph.createNode();
        // With no group in the graph, a lone node is on layer 0.
        assertEquals(0, painter.getLayer(graph, top));

        ShadeRule rule = graph.getGrouping();
        Node2 group = rule.createGroupNode(graph);
        Node2 inner = graph.createNode();
        rule.setParent(inner, group);
        Edge e = graph.createEdge(top, inner);

        // Once a group exists, the ungrouped node is on layer 1 and the member on 2; the edge from
        // top to inner takes its deeper end's layer, 2.
        assertEquals(1, painter.getLayer(graph, top));
        assertEquals(2, painter.getLayer(graph, inner));
        assertEquals(2, painter.getLayer(graph, e));
    }

    @Test
    public void canvasPaintsTheEdgeBetweenMembersOverTheirGroup() {
        Graph graph = new Graph();
        ShadeRule rule = graph.getGrouping();
        Node2 group = rule.createGroupNode(graph);
        graph.getNodeView(group).setFrame(0, 0, 200, 100);
        // Both nodes lie inside the group's frame of 0 to 200 by 0 to 100 and become its members
        // just below.
        Node2 a = graph.createNodeAt(40, 50), b = graph.createNodeAt(160, 50);
        rule.setParent(a, group);
        rule.setParent(b, group);
        graph.createEdge(a, b);
        Canvas canvas = new Canvas(graph);
        canvas.setSize(200, 100);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(200, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
        canvas.paint(img.createGraphics());
        org.junit.Assert.assertNotEquals(img.getRGB(115, 90), img.getRGB(115, 65));
    }
}
