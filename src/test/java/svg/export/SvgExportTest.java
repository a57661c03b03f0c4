package svg.export;

import static org.junit.Assert.assertEquals;

import app.reflect.Node2;
import app.table.Graph;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.zip.GZIPInputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SvgExportTest {
    static { System.setProperty("java.awt.headless", "true"); }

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
        b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return b.parse(in);
    }

    /** The text of the "text" elements inside the group with the given id. */
    private static String textIn(Document d, String id) {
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
        assertEquals(2, d.getElementsByTagName("text").getLength());
    }

    @Test
    public void svgzIsTheGzippedSvg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new SvgzFormat().writeCompressed(graph(), out);
        Document d = parse(new GZIPInputStream(new ByteArrayInputStream(out.toByteArray())));
        assertEquals("Alpha", textIn(d, "y.node.0"));
    }
}
