package app.table;

import static org.junit.Assert.assertEquals;

import app.reflect.Edge;
import app.reflect.Node2;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class LayerPainterTest {
    static { System.setProperty("java.awt.headless", "true"); }

    private final Graph graph = new Graph();

    private final List<Object> painted = new ArrayList<Object>();

    private Node2 node(double x, double y) {
        Node2 n = graph.createNode();
        graph.getNodeView(n).setFrame(x, y, 30, 30);
        return n;
    }

    private static Graphics2D clipped(int w, int h) {
        Graphics2D g = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB).createGraphics();
        g.setClip(0, 0, w, h);
        return g;
    }

    @Test
    public void layerPainterPaintsWhatMeetsTheClipInLayerOrder() {
        Node2 a = node(10, 10), b = node(200, 10), c = node(10, 200);
        Edge ab = graph.createEdge(a, b);
        Edge bc = graph.createEdge(b, c);
        LayerPainter p = new LayerPainter() {
            protected void paintNode(Graphics2D g, NodeView v) { painted.add(v); }
            protected void paintEdge(Graphics2D g, EdgeView v) { painted.add(v); }
            protected void onLayerStart(Graphics2D g, int l, boolean s) { painted.add(l); }
            protected int getLayer(PaintContext pc, Node2 n) { return n == b ? 1 : 2; }
        };
        // b, c and the edge b-c lie outside the clip widened by the margin of 10
        p.paint(clipped(100, 100), graph);
        assertEquals(Arrays.asList(graph.getEdgeView(ab), graph.getNodeView(a)), painted);

        // by layers: b (1) first, then the edges (deeper end, 2) and a (2); c is still outside
        painted.clear();
        p.setVisible(true);
        p.paint(clipped(300, 100), graph);
        assertEquals(Arrays.asList(1, graph.getNodeView(b), 2, graph.getEdgeView(ab), graph.getEdgeView(bc),
            graph.getNodeView(a)), painted);
    }

    @Test
    public void layerPainter2PaintsWhatMeetsTheClip() {
        Node2 a = node(10, 10), b = node(200, 10);
        Edge ab = graph.createEdge(a, b);
        new LayerPainter2() {
            protected void drawNodeFill(Graphics2D g, EdgeView v) { painted.add(v); }
            protected void drawEdgeOutline(Graphics2D g, NodeView v) { painted.add(v); }
        }.paint(clipped(100, 100), graph);
        assertEquals(Arrays.asList(graph.getEdgeView(ab), graph.getNodeView(a)), painted);
    }
}
