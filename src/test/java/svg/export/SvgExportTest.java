/*
 * Checks the SVG export of small graphs: each test writes a graph through writeCompressed into a
 * byte buffer, parses the bytes as DOM and inspects elements and attributes. It covers per-node
 * and per-edge groups, inline and sized images, label hooks under each grouping mode, and the
 * gzipped SVGZ variant. The helpers graph, parse and textIn are shared by all tests.
 */
package svg.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.reflect.Node2;
import app.table.EdgeLabel;
import app.table.Graph;
import app.table.ImageRealizer;
import app.table.NodeLabel;
import app.table.NodeRealizer;
import app.table.ShadowNodePainter;
import app.table.ShapeNode;
import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SvgExportTest {
    static { System.setProperty("java.awt.headless", "true"); }

    /**
     * Two 60x30 nodes, the first at the origin with text Alpha and the second at (100,100), joined
     * by one edge labelled Link; the graph's right edge is therefore at x=160.
     */
    private static Graph graph() {
        Graph g = new Graph();
        Node2 a = g.createNode(), b = g.createNode();
        g.getNodeView(a).setFrame(0, 0, 60, 30);
        g.getNodeView(a).setText("Alpha");
        g.getNodeView(b).setFrame(100, 100, 60, 30);
        g.getEdgeView(g.createEdge(a, b)).setLabelText("Link");
        return g;
    }

    private static Document parse(InputStream in) throws Exception {
        DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // Any external DTD named by the exported doctype is read as empty input, so parsing reads
        // nothing from the network.
        b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return b.parse(in);
    }

    /** The text of the "text" elements inside the group with the given id. */
    private static String textIn(Document d, String id) {
        // Searches every group in document order, nested ones included, and returns the first text
        // of the first group whose id matches; it returns null when no id matches.
        NodeList groups = d.getElementsByTagName("g");
        for (int i = 0; i < groups.getLength(); i++) {
            Element g = (Element) groups.item(i);
            if (id.equals(g.getAttribute("id"))) {
                return g.getElementsByTagName("text").item(0).getTextContent();
            }
        }
        return null;
    }

    @Test
    public void nodesEdgesAndLabelsGetTheirOwnGroups() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new SvgFormat().writeCompressed(graph(), out);
        Document d = parse(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("180", d.getDocumentElement().getAttribute("width"));
        assertEquals("Alpha", textIn(d, "y.node.0"));
        assertEquals("Link", textIn(d, "y.edge.0"));
        // Exactly two text elements: one for the node text and one for the edge label.
        assertEquals(2, d.getElementsByTagName("text").getLength());
    }

    @Test
    public void shadowedAndImageNodesExportHoldTheirImages() throws Exception {
        // Registers a configuration named Shadowed whose map holds a ShadowNodePainter wrapping a
        // ShapeNode under the a.f.hU key; the node below selects it by name.
        Map parts = NodeRealizer.getRegistry().createMap();
        parts.put(a.f.hU.class, new ShadowNodePainter(new ShapeNode()));
        NodeRealizer.getRegistry().addConfiguration("Shadowed", parts);
        NodeRealizer n = new NodeRealizer();
        n.setConfiguration("Shadowed");
        n.setFrame(0, 0, 60, 40);
        Graph g = new Graph();
        g.createNode(n);
        File png = File.createTempFile("node", ".png");
        png.deleteOnExit();
        // An 8x8 PNG is written to a real temporary file so the ImageRealizer has a URL it can
        // load.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageRealizer pictured = new ImageRealizer();
        pictured.setImage(png.toURI().toURL());
        pictured.setFrame(100, 0, 20, 30);
        g.createNode(pictured);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new SvgFormat().writeCompressed(g, out);
        NodeList images = parse(new ByteArrayInputStream(out.toByteArray())).getElementsByTagName("image");
        // The first image must be embedded as a base64 PNG data URI; the second must keep the
        // realizer frame, so x is 100 and width is 20.
        assertTrue(((Element) images.item(0)).getAttribute("xlink:href").startsWith("data:image/png;base64,"));
        assertEquals("20", ((Element) images.item(1)).getAttribute("width"));
        assertEquals("100", ((Element) images.item(1)).getAttribute("x"));
    }

    /** Records each label hook call as the element's tag, id and number of text elements. */
    static class RecordingPainter extends GroupedPainter {
        /**
         * Accumulates every hook call in call order, each entry ending with a space.
         */
        final StringBuilder log = new StringBuilder();

        private void record(Element e) {
            // A bare text element counts as 1; a group counts its descendant text elements.
            log.append(e.getTagName()).append(e.getAttribute("id")).append(':')
                    .append("text".equals(e.getTagName()) ? 1 : e.getElementsByTagName("text").getLength()).append(' ');
        }

        protected void decorateEdgeLabel(EdgeLabel label, Element labelGroup) {
            record(labelGroup);
        }

        protected void decorateNodeLabel(NodeLabel label, Element labelGroup) {
            record(labelGroup);
        }
    }

    @Test
    public void eachModeGroupsTheLabelsAsItSays() throws Exception {
        // Indexed by the mode value itself. With no hook calls the log stays empty; otherwise the
        // edge label is reported before the node label, and the node label holds 2 text elements
        // because its text has two lines. Only the last mode gives the groups the ids y.edge.0 and
        // y.node.0.
        String[] expected = {"", "text:1 g:2 ", "g:1 g:2 ", "gy.edge.0:1 gy.node.0:2 "};
        for (byte mode = GroupedPainter.MODE_NONE; mode <= GroupedPainter.MODE_DUPLICATE; mode++) {
            Graph g = graph();
            g.getNodeView(g.nodes().node()).setText("Alpha\nBeta");
            EdgeLabel label = g.getNodeView(g.nodes().node()).getLabel(0);
            RecordingPainter p = new RecordingPainter();
            p.setMode(mode);
            SvgFormat f = new SvgFormat();
            f.setPainter(p);
            f.writeCompressed(g, new ByteArrayOutputStream());
            assertEquals(expected[mode], p.log.toString());
            // The export must leave the node's first label object in place rather than replace it.
            assertSame(label, g.getNodeView(g.nodes().node()).getLabel(0));
        }
    }

    @Test
    public void svgzIsTheGzippedSvg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new SvgzFormat().writeCompressed(graph(), out);
        // SVGZ output has to be gunzipped before it parses as the same SVG.
        Document d = parse(new GZIPInputStream(new ByteArrayInputStream(out.toByteArray())));
        assertEquals("Alpha", textIn(d, "y.node.0"));
    }
}
