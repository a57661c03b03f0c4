/*
 * Checks which views LayerPainter and LayerPainter2 paint for a given clip, in which order, and
 * with what result. Subclasses record each paint callback into one shared list, so the test can
 * compare the list with an expected sequence. The last test paints real pixels in the full and
 * alternative passes and samples them.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.reflect.Edge;
import app.reflect.Node2;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class LayerPainterTest {
    static { System.setProperty("java.awt.headless", "true"); }

    private final Graph graph = new Graph();

    /**
     * Receives node views, edge views and layer numbers in the order the painter's hooks are
     * called.
     */
    private final List<Object> painted = new ArrayList<Object>();

    private Node2 node(double x, double y) {
        Node2 n = graph.createNode();
        graph.getNodeView(n).setFrame(x, y, 30, 30);
        return n;
    }

    private static Graphics2D clipped(int w, int h) {
        // Always a 300 by 300 image; only the clip differs, so what gets painted depends on the
        // clip alone.
        Graphics2D g = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB).createGraphics();
        g.setClip(0, 0, w, h);
        return g;
    }

    @Test
    public void layerPainterPaintsWhatMeetsTheClipInLayerOrder() {
        Node2 a = node(10, 10), b = node(200, 10), c = node(10, 200);
        Edge ab = graph.createEdge(a, b);
        Edge bc = graph.createEdge(b, c);
        // Records nodes, edges and layer starts in call order; b is put on layer 1 and every other
        // node on layer 2.
        LayerPainter p = new LayerPainter() {
            protected void paintNode(Graphics2D g, NodeView v) { painted.add(v); }
            protected void paintEdge(Graphics2D g, EdgeView v) { painted.add(v); }
            protected void onLayerStart(Graphics2D g, int l, boolean s) { painted.add(l); }
            protected int getLayer(PaintContext pc, Node2 n) { return n == b ? 1 : 2; }
        };
        // b, c and the edge b-c lie outside the clip widened by the margin of 10
        p.paint(clipped(100, 100), graph);
        // Without setVisible, no layer starts are recorded, and the edge comes before the node.
        assertEquals(Arrays.asList(graph.getEdgeView(ab), graph.getNodeView(a)), painted);

        // by layers: b (1) first, then the edges (deeper end, 2) and a (2); c is still outside
        painted.clear();
        // After setVisible(true), painting goes layer by layer, each announced by its number.
        p.setVisible(true);
        // The 300 by 100 clip holds a and b, and edge bc still meets it at b, while c at y 200
        // does not.
        p.paint(clipped(300, 100), graph);
        assertEquals(Arrays.asList(1, graph.getNodeView(b), 2, graph.getEdgeView(ab), graph.getEdgeView(bc),
            graph.getNodeView(a)), painted);
    }

    @Test
    public void layerPainter2PaintsWhatMeetsTheClip() {
        Node2 a = node(10, 10), b = node(200, 10);
        Edge ab = graph.createEdge(a, b);
        new LayerPainter2() {
            // Records what each fill hook receives; the expected order is the edge view, then node
            // a's view.
            protected void drawNodeFill(Graphics2D g, EdgeView v) { painted.add(v); }
            protected void drawEdgeFill(Graphics2D g, NodeView v) { painted.add(v); }
        }.paint(clipped(100, 100), graph);
        assertEquals(Arrays.asList(graph.getEdgeView(ab), graph.getNodeView(a)), painted);
    }

    @Test
    public void layerPainter2PassesPaintWholeEdgesAndFullOrCheapNodes() {
        NodeView a = graph.getNodeView(node(10, 10)), b = graph.getNodeView(node(200, 10));
        a.setText("Node");
        // Node a is widened to 60 by 30, so its text fits and a dark check of its inside can find
        // it.
        a.setFrame(10, 10, 60, 30);
        EdgeView e = graph.getEdgeView(graph.createEdge(a.getNode(), b.getNode()));
        e.setLineColor(Color.green);
        e.setLabelText("Edge");
        a.geom.Rect label = e.getLabel(0).getBoundingBox();
        Rectangle edgeLabel = new Rectangle((int) label.x, (int) label.y, (int) label.width, (int) label.height);
        // Pass 0 uses paint and pass 1 paintAlt, each on a freshly whitened image.
        for (int pass = 0; pass < 2; pass++) {
            BufferedImage img = new BufferedImage(250, 60, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, 250, 60);
            if (pass == 0) {
                new LayerPainter2().paint(g, graph);
            } else {
                new LayerPainter2().paintAlt(g, graph);
            }
            // both passes: the edge line, its label and the node fills
            assertEquals(0x00ff00, img.getRGB(90, 25) & 0xffffff);
            assertTrue(darkPixels(img, edgeLabel) > 0);
            // (15, 15) is inside a and away from its text, so it shows the fill colour.
            assertEquals(a.getFillColor().getRGB(), img.getRGB(15, 15));
            // the node label only in the full pass
            assertEquals(pass == 0, darkPixels(img, new Rectangle(11, 11, 58, 28)) > 0);
        }
    }

    /**
     * Counts only pure black pixels, ignoring alpha.
     */
    private static int darkPixels(BufferedImage img, Rectangle r) {
        int n = 0;
        for (int x = r.x; x < r.x + r.width; x++) {
            for (int y = r.y; y < r.y + r.height; y++) {
                if ((img.getRGB(x, y) & 0xffffff) == 0) {
                    n++;
                }
            }
        }
        return n;
    }
}
