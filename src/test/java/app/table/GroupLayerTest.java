package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertEquals(0, painter.getLayer(graph, top));

        ShadeRule rule = graph.getGrouping();
        Node2 group = rule.createGroupNode(graph);
        Node2 inner = graph.createNode();
        rule.setParent(inner, group);
        Edge e = graph.createEdge(top, inner);

        assertEquals(1, painter.getLayer(graph, top));
        assertEquals(2, painter.getLayer(graph, inner));
        assertEquals(2, painter.getLayer(graph, e));
    }

    @Test
    public void canvasPaintsAMembersEdgeOverItsGroup() {
        Graph graph = new Graph();
        ShadeRule rule = new app.table.grouping.ShadeRule(graph);
        Node2 top = graph.createNode();
        graph.getNodeView(top).setFrame(0, 0, 40, 40);
        Node2 inner = graph.createNode();
        graph.getNodeView(inner).setFrame(200, 0, 40, 40);
        Node2 group = rule.createGroupNode(graph);
        rule.attach(new app.reflect.EdgeList(inner), group);
        graph.createEdge(top, inner);
        Canvas canvas = new Canvas(graph);
        canvas.setSize(300, 100);
        canvas.setPosition(0, -50);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
        canvas.paint(img.createGraphics());

        // the edge crosses the group's margin (x 190 to 200) at y 20
        boolean line = false;
        for (int y = 67; y <= 73; y++) {
            java.awt.Color c = new java.awt.Color(img.getRGB(195, y));
            line |= c.getRed() + c.getGreen() + c.getBlue() < 300;
        }
        assertTrue(line);
    }
}
