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
}
