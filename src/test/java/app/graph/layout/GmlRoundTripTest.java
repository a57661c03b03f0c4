package app.graph.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graph.GmlIOHandler;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.ArrowType;
import app.table.DashedStroke;
import app.table.EdgeView;
import app.table.Graph;
import app.table.NodeView;
import app.table.grouping.ShadeRule;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import org.junit.Test;

public class GmlRoundTripTest {

    @Test
    public void graphWrittenAsGmlReadsBackWithStructureAndGeometry() throws IOException {
        Graph g = new Graph();
        ShadeRule rule = new ShadeRule(g);
        Node2 a = g.createNode(), b = g.createNode(), group = rule.createGroupNode(g);
        g.getNodeView(a).setFrame(10, 20, 60, 40);
        g.getNodeView(a).setText("A \"quoted\"");
        g.getNodeView(a).setFillColor(new Color(255, 0, 0, 128));
        g.getNodeView(b).setFrame(200, 20, 50, 50);
        g.getNodeView(b).setText("B");
        rule.setParent(a, group);
        ((Graph) rule.getInnerGraph(rule.createFolderNode(g))).createNode();
        EdgeView ev = g.getEdgeView(g.createEdge(a, b));
        ev.addBend(100, 150);
        ev.setTargetArrow(ArrowType.DELTA);
        ev.setLineType(DashedStroke.of(DashedStroke.DASHED, 2));
        ev.setLabelText("E");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GmlIOHandler().write(g, out);
        Graph r = new Graph();
        ShadeRule rr = new ShadeRule(r);
        new GmlIOHandler().read(r, new ByteArrayInputStream(out.toByteArray()));

        assertEquals(4, r.nodeCount());
        assertEquals(1, r.edgeCount());
        Node2 ra = r.nodes().node();
        NodeView va = r.getNodeView(ra);
        assertEquals(10, va.getX(), 0);
        assertEquals(40, va.getHeight(), 0);
        assertEquals("A \"quoted\"", va.getLabelText());
        assertEquals(new Color(255, 0, 0, 128), va.getFillColor());
        assertTrue(rr.isGroup(rr.getGroupOf(ra)));
        NodeCursor c = r.nodes();
        c.next();
        c.next();
        c.next();
        assertEquals(1, rr.getInnerGraph(c.node()).nodeCount());
        Edge re = r.edges().edge();
        assertSame(ra, re.source());
        EdgeView rv = r.getEdgeView(re);
        assertEquals(1, rv.bendCount());
        assertEquals(150, rv.bends().current().getY(), 0);
        assertSame(ArrowType.DELTA, rv.getTargetArrow());
        assertEquals(DashedStroke.DASHED, rv.getLineType().getLineStyle());
        assertEquals("E", rv.getLabel(0).getText());
    }

    @Test
    public void unknownListsAreSkippedAndBadTextFails() throws IOException {
        Graph r = new Graph();
        new GraphParser(r).parse(new StringReader("Creator \"x\" graph [ # comment\n node [ id 7 foo [ bar [ ] ]"
                + " graphics [ x 1.5 y 2 ] ] node [ id 8 ] edge [ source 7 target 8 ] edge [ source 7 target 9 ] ]"));
        assertEquals(2, r.nodeCount());
        assertEquals(1, r.edgeCount());
        assertEquals(1.5, r.getNodeView(r.nodes().node()).getX(), 0);
        try {
            new GraphParser(new Graph()).parse(new StringReader("graph [ node [ id ]"));
            throw new AssertionError();
        } catch (IOException expected) {
        }
    }
}
