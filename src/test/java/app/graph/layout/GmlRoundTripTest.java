/*
 * Exercises GML input and output of Graph. One test writes a graph rich in node, group, folder and
 * edge details, reads it into a fresh graph and compares each item. Another checks the labelsize
 * default node size. The last feeds GraphParser text with unknown lists, a dangling edge and
 * malformed syntax.
 */
package app.graph.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Insets;
import app.graph.GmlIOHandler;
import app.graph.tree.GroupRealizer;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.ArrowType;
import app.table.ClassRefs;
import app.table.DashedStroke;
import app.table.EdgeLabel;
import app.table.EdgeView;
import app.table.Graph;
import app.table.NodeRealizer;
import app.table.NodeView;
import app.table.Point;
import app.table.grouping.ShadeRule;
import java.awt.Color;
import layout.OffsetParameter;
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
        // The assertions below expect the read graph to keep this creation order: a, b, group,
        // folder, then the plain realizer node.
        Node2 a = g.createNode(), b = g.createNode(), group = rule.createGroupNode(g);
        g.getNodeView(a).setFrame(10, 20, 60, 40);
        g.getNodeView(a).setText("A \"quoted\"");
        // Alpha 128 checks that the fill's transparency survives the round trip.
        g.getNodeView(a).setFillColor(new Color(255, 0, 0, 128));
        g.getNodeView(b).setFrame(200, 20, 50, 50);
        g.getNodeView(b).setText("B");
        // A free label model keeps its position as an offset, read back below as an
        // OffsetParameter of (7, -9).
        g.getNodeView(b).getLabel().setModelType(EdgeLabel.MODEL_FREE);
        g.getNodeView(b).getLabel().setFreeOffset(7, -9);
        rule.setParent(a, group);
        GroupRealizer gv = (GroupRealizer) g.getNodeView(group);
        gv.setBorderInsets(new Insets(20, 11, 12, 13));
        gv.setUserData("data");
        gv.setProperty("color", Color.red);
        // Closing the folder is checked after reading as isClosed() on a's group.
        gv.getFolder().setOpen(false);
        Node2 folder = rule.createFolderNode(g);
        // The inner node becomes the real target of the edge from b and is not counted among the
        // outer graph's nodes.
        Node2 inside = ((Graph) rule.getInnerGraph(folder)).createNode();
        g.createNode(new NodeRealizer());
        // connect makes the b-to-folder edge an inter-edge ending at the inner node. It is created
        // first, so it is the first edge checked below.
        rule.connect(g.createEdge(b, folder), b, inside);
        EdgeView ev = g.getEdgeView(g.createEdge(a, b));
        ev.setLineColor(Color.blue);
        ev.setSourcePoint(new Point(15, -10));
        ev.addBend(100, 150);
        ev.setTargetArrow(ArrowType.DELTA);
        ev.setLineType(DashedStroke.of(DashedStroke.DASHED, 2));
        ev.setLabelText("E");
        // Registers a configuration named Loop, so the self-loop's view is written and restored
        // under that name.
        ClassRefs.getRegistry().loadConfig("Loop", ClassRefs.getRegistry().defaultHandlers());
        g.createEdge(a, a, new ClassRefs("Loop"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GmlIOHandler().write(g, out);
        Graph r = new Graph();
        ShadeRule rr = new ShadeRule(r);
        // The ShadeRule is bound to r before the read, and the grouping assertions below query it.
        new GmlIOHandler().read(r, new ByteArrayInputStream(out.toByteArray()));

        // Five nodes are a, b, group, folder and the plain node. Three edges are b-to-folder,
        // a-to-b and the a-to-a loop.
        assertEquals(5, r.nodeCount());
        assertEquals(3, r.edgeCount());
        Node2 ra = r.nodes().node();
        NodeView va = r.getNodeView(ra);
        assertEquals(10, va.getX(), 0);
        assertEquals(40, va.getHeight(), 0);
        assertEquals("A \"quoted\"", va.getLabelText());
        assertEquals(new Color(255, 0, 0, 128), va.getFillColor());
        NodeCursor second = r.nodes();
        second.next();
        OffsetParameter offset = (OffsetParameter) r.getNodeView(second.node()).getLabel().getModelValue();
        assertEquals(7, offset.getX(), 0);
        assertEquals(-9, offset.getY(), 0);
        assertTrue(rr.isGroup(rr.getGroupOf(ra)));
        GroupRealizer rg = (GroupRealizer) r.getNodeView(rr.getGroupOf(ra));
        // Top 20 and left 11 come from Insets(20, 11, 12, 13).
        assertEquals(20, rg.getBorderInsets().top, 0);
        assertEquals(11, rg.getBorderInsets().left, 0);
        assertEquals("data", rg.getUserData());
        assertEquals(Color.red, rg.getProperty("color"));
        assertTrue(rg.isClosed());
        // Three steps reach the fourth node, the folder, whose inner graph must hold exactly one
        // node.
        NodeCursor c = r.nodes();
        c.next();
        c.next();
        c.next();
        assertEquals(1, rr.getInnerGraph(c.node()).nodeCount());
        Node2 rf = c.node();
        c.next();
        assertTrue(r.getNodeView(c.node()) instanceof NodeRealizer);
        EdgeCursor ec = r.edges();
        assertTrue(rr.isInterEdge(ec.edge()));
        // The inter-edge's real target must be the very node inside the folder's inner graph, not
        // the folder.
        assertSame(rr.getInnerGraph(rf).nodes().node(), rr.getRealTarget(ec.edge()));
        ec.next();
        Edge re = ec.edge();
        assertSame(ra, re.source());
        EdgeView rv = r.getEdgeView(re);
        assertEquals(1, rv.bendCount());
        assertEquals(150, rv.bends().current().getY(), 0);
        assertSame(ArrowType.DELTA, rv.getTargetArrow());
        assertEquals(DashedStroke.DASHED, rv.getLineType().getLineStyle());
        assertEquals(Color.blue, rv.getLineColor());
        assertEquals(15, rv.getSourcePoint().getX(), 1e-9);
        assertEquals(-10, rv.getSourcePoint().getY(), 1e-9);
        assertEquals("E", rv.getLabel(0).getText());
        ec.next();
        // The last edge, the self-loop, comes back as a ClassRefs view carrying its Loop
        // configuration.
        assertEquals("Loop", ((ClassRefs) r.getEdgeView(ec.edge())).getConfiguration());
    }

    @Test
    public void labelSizeFileSizesNodesWithoutSizeToTheirLabels() throws IOException {
        Graph r = new Graph();
        // Node 1's graphics gives only x and no size, so the labelsize default applies to it. Node
        // 2 gives width 80, so only its height is taken from the label.
        new GmlIOHandler().read(r, new ByteArrayInputStream(("graph [ defaultnodesize \"labelsize\""
                + " node [ id 1 label \"a long label\" graphics [ x 5 ] ] node [ id 2 label \"b\" graphics [ w 80 ] ] ]")
                .getBytes("UTF-8")));
        NodeCursor c = r.nodes();
        NodeView first = r.getNodeView(c.node());
        c.next();
        NodeView second = r.getNodeView(c.node());
        // A node sized to its label is the label plus 10 in each dimension.
        assertEquals(first.getLabel().getWidth() + 10, first.getWidth(), 1e-9);
        assertEquals(first.getLabel().getHeight() + 10, first.getHeight(), 1e-9);
        assertTrue(first.getWidth() > 40);
        // A given width is kept even under labelsize.
        assertEquals(80, second.getWidth(), 0);
        assertEquals(second.getLabel().getHeight() + 10, second.getHeight(), 1e-9);
    }

    /**
     * The parser must skip the Creator key, the comment after #, and the nested unknown foo list,
     * and it must accept x 1.5. It drops the edge to the missing id 9, leaving one edge.
     */
    @Test
    public void unknownListsAreSkippedAndBadTextFails() throws IOException {
        Graph r = new Graph();
        new GraphParser(r).parse(new StringReader("Creator \"x\" graph [ # comment\n node [ id 7 foo [ bar [ ] ]"
                + " graphics [ x 1.5 y 2 ] ] node [ id 8 ] edge [ source 7 target 8 ] edge [ source 7 target 9 ] ]"));
        assertEquals(2, r.nodeCount());
        assertEquals(1, r.edgeCount());
        assertEquals(1.5, r.getNodeView(r.nodes().node()).getX(), 0);
        try {
            // A node whose id has no value, with lists left open, must make parse throw
            // IOException.
            new GraphParser(new Graph()).parse(new StringReader("graph [ node [ id ]"));
            // Reached only if parsing did not fail; AssertionError is not an IOException, so the
            // catch below does not swallow it.
            throw new AssertionError();
        } catch (IOException expected) {
        }
    }
}
