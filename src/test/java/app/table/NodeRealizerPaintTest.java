/*
 * Paints node realizers into a white 120 by 120 image through several painters and checks sample
 * pixels. The painters covered are shape, shadow, path, cell renderer, level-of-detail box, plain
 * bevel, image overlay and image realizer. A painter can also be registered as a named
 * configuration, and the tests check that the configured painter's shape decides hit tests. Each
 * test draws red fill and blue outline through the helper node.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** Node painters drawing node realizers into an image. */
public class NodeRealizerPaintTest {
    static {
        // Set before AWT classes are used so the rendering tests run without a display.
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Shared canvas for all tests; graphics() clears it to white before each paint.
     */
    private final BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);

    private Graphics2D graphics() {
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 120, 120);
        return g;
    }

    private int rgb(int x, int y) {
        // Drops the alpha byte so the value compares against plain 0xRRGGBB constants.
        return img.getRGB(x, y) & 0xffffff;
    }

    private static NodeRealizer node(double x, double y, double w, double h) {
        NodeRealizer n = new NodeRealizer();
        n.setFrame(x, y, w, h);
        n.setFillColor(Color.red);
        n.setLineColor(Color.blue);
        return n;
    }

    @Test
    public void shapeNodeFillsThenOutlines() {
        new ShapeNode(ShapeNode.DIAMOND).paint(node(10, 10, 80, 80), graphics());
        // The diamond spans 10..90: its centre (50, 50) is red fill, its left vertex (10, 50) lies
        // on the blue outline, and the frame corner (15, 15) lies outside the shape and stays
        // white.
        assertEquals(0xff0000, rgb(50, 50));
        assertEquals(0x0000ff, rgb(10, 50));
        assertEquals(0xffffff, rgb(15, 15));
    }

    @Test
    public void shadowNodePainterPaintsShadowUnderDelegate() {
        new ShadowNodePainter(new ShapeNode()).paint(node(10, 10, 60, 60), graphics());
        assertEquals(0xff0000, rgb(40, 40));
        // The node ends at x 70, so (72, 40) lies just outside it where only the shadow can have
        // painted.
        int shadow = rgb(72, 40);
        assertNotEquals(0xffffff, shadow);
        // The shadow pixel has equal red and blue channels, unlike the red fill or blue outline of
        // the delegate.
        assertEquals(shadow & 0xff, (shadow >> 16) & 0xff);
    }

    @Test
    public void pathNodeRealizerStretchesPathToNode() {
        GeneralPath triangle = new GeneralPath();
        // The unit-square triangle, stretched to the 100 by 50 frame, has vertices (0, 50), (50,
        // 0) and (100, 50). That puts (50, 40) inside it and (5, 5) outside.
        triangle.moveTo(0, 1);
        triangle.lineTo(0.5f, 0);
        triangle.lineTo(1, 1);
        triangle.closePath();
        PathNodeRealizer p = new PathNodeRealizer(triangle);
        NodeRealizer n = node(0, 0, 100, 50);
        p.paint(n, graphics());
        assertEquals(0xff0000, rgb(50, 40));
        assertEquals(0xffffff, rgb(5, 5));
    }

    @Test
    public void cellRendererPainterPaintsThroughItsRenderer() {
        Graph graph = new Graph();
        new Canvas(graph);
        NodeRealizer view = node(10, 10, 40, 40);
        app.reflect.NodeMap values = app.util.MapFactory.createNodeMap();
        // The node map stores "x" for the node, and the anonymous renderer records the value it is
        // handed.
        values.set(graph.createNode(view), "x");
        final Object[] seen = new Object[1];
        CellRenderer renderer = new CellRenderer() {
            public java.awt.Component getNodeCellRendererComponent(Canvas c, NodeView nv, Object value, boolean selected) {
                seen[0] = value;
                javax.swing.JPanel panel = new javax.swing.JPanel();
                panel.setBackground(Color.green);
                return panel;
            }
        };
        // The same node map object is passed as the painter's RenderMap.
        new NodeCellRendererPainter(renderer, (app.reflect.RenderMap) values).paint(view, graphics());
        assertEquals("x", seen[0]);
        // The node covers 10..50, so its centre (30, 30) shows the green panel background.
        assertEquals(0x00ff00, rgb(30, 30));
        assertEquals(0xffffff, rgb(5, 5));
    }

    @Test
    public void fallbackBoxAndPlainBevelUseTheFillColour() {
        // Registers a configuration that maps the painter type key to a cell-renderer painter with
        // an empty value map.
        java.util.Map map = NodeRealizer.getRegistry().createMap();
        map.put(a.f.hU.class, new NodeCellRendererPainter(new DefaultNodeRenderer(),
            (app.reflect.RenderMap) app.util.MapFactory.createMap()));
        NodeRealizer.getRegistry().addConfiguration("fallbackBox", map);
        Graph graph = new Graph();
        NodeRealizer cell = node(0, 0, 200, 200);
        cell.setConfiguration("fallbackBox");
        graph.createNode(cell);
        ShapeRealizer plain = new ShapeRealizer(ShapeNode.PLAIN_RECTANGLE);
        plain.setFrame(0, 220, 100, 80);
        plain.setFillColor(new Color(200, 100, 50));
        graph.createNode(plain);
        Canvas canvas = new Canvas(graph);
        canvas.setSize(120, 120);
        // below the detail threshold the cell painter draws its box
        canvas.zoomAt(0, 0, 0.25);
        canvas.setPosition(0, 0);
        canvas.paint(graphics());
        assertEquals(0xff0000, rgb(25, 25));
        canvas.zoomAt(0, 0, 1);
        // At zoom 1 with the view moved to y 200, the plain node (y 220..300) shows at screen y
        // 20..100. Its left edge at x 0 is drawn brighter and its right edge at x 99 darker.
        canvas.setPosition(0, 200);
        canvas.paint(graphics());
        assertEquals(plain.getFillColor().brighter().getRGB() & 0xffffff, rgb(0, 60));
        assertEquals(plain.getFillColor().darker().getRGB() & 0xffffff, rgb(99, 60));
    }

    @Test
    public void configuredShapeDecidesTheHit() {
        GeneralPath corner = new GeneralPath();
        corner.moveTo(0, 0);
        corner.lineTo(1, 0);
        corner.lineTo(0, 1);
        corner.closePath();
        Object[] painters = {new ShapeNode(ShapeNode.TRIANGLE), new PathNodeRealizer(corner),
            new ShadowNodePainter(new ShapeNode(ShapeNode.TRIANGLE))};
        // Each painter is registered under its own configuration name, and the hit test must use
        // that painter's shape instead of the rectangular frame.
        for (int i = 0; i < painters.length; i++) {
            java.util.Map map = NodeRealizer.getRegistry().createMap();
            map.put(a.f.hU.class, painters[i]);
            NodeRealizer.getRegistry().addConfiguration("hit" + i, map);
            Graph graph = new Graph();
            NodeRealizer view = node(0, 0, 100, 100);
            view.setConfiguration("hit" + i);
            app.reflect.Node2 n = graph.createNode(view);
            assertEquals(n, new HitInfo(graph, 40, 50).getNode());
            // (97, 8) is inside the 100 by 100 frame but outside each triangular shape, so no node
            // is hit. For the corner path x + y = 105 > 100.
            assertEquals(null, new HitInfo(graph, 97, 8).getNode());
        }
    }

    @Test
    public void imageOverlayFollowsDelegateCentre() {
        final Rectangle box = new Rectangle(0, 0, 20, 20);
        Paintable delegate = new Paintable() {
            public Rectangle getBounds() {
                return box;
            }
        };
        BufferedImage dot = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        // The overlay reads the delegate bounds when it paints, so moving the box afterwards still
        // counts.
        ImageOverlay o = new ImageOverlay(delegate, dot, new Rectangle(0, 0, 4, 4));
        box.setLocation(40, 60);
        o.paint(graphics());
        // The box at (40, 60) of size 20 has its centre at (50, 70), so the 4 by 4 image is placed
        // at (48, 68).
        assertEquals(new Rectangle(48, 68, 4, 4), o.getBounds());
        // A fresh TYPE_INT_RGB image is all zero, so the painted dot reads as black.
        assertEquals(0, rgb(49, 69));
    }

    @Test
    public void imageRealizerPaintsItsImageOnFirstPaint() throws Exception {
        BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D rg = red.createGraphics();
        rg.setColor(Color.red);
        rg.fillRect(0, 0, 8, 8);
        java.io.File file = java.io.File.createTempFile("image", ".png");
        file.deleteOnExit();
        // Writes an 8 by 8 red PNG to a temporary file that the realizer loads from its URL.
        javax.imageio.ImageIO.write(red, "png", file);
        ImageRealizer view = new ImageRealizer();
        view.setFrame(20, 20, 40, 40);
        view.setImage(file.toURI().toURL());
        view.paint(graphics());
        // (40, 40) is the centre of the 20..60 frame, so the image must already be drawn on the
        // first paint call.
        assertEquals(0xff0000, rgb(40, 40));
    }
}
