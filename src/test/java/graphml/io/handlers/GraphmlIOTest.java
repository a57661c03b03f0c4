/*
 * Round-trip tests for GraphmlIO. They build a graph with several node and edge realizer types,
 * labels, bends, arrows, dash styles, an arc edge, a configured loop, an image, a wrapped shape, a
 * group node and a table node. Each graph is written to a byte array, read into a new Graph, and
 * checked property by property. Further tests check that post-processor modules survive with their
 * options and are started on read. A hand-written document shows that an unknown configuration is
 * registered while an edge to a missing node is rejected.
 */
package graphml.io.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import a.i.a.d.ReadException;
import app.graph.layout2.DropResolver;
import app.graph.tree.GroupRealizer;
import app.graph.layout2.LayoutNode;
import app.graph.layout2.TableGroup;
import app.mapping.LayoutModule;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.ArcEdgeView;
import app.table.Arrow;
import app.table.ClassRefs;
import app.table.ControlPoint;
import app.table.DashedStroke;
import app.table.DelegatingRealizer;
import app.table.EdgeLabel;
import app.table.EdgeView;
import app.table.Graph;
import app.table.ImageRealizer;
import app.table.NodeLabel;
import app.table.NodeRealizer;
import app.table.NodeView;
import app.table.NodeViewGroup;
import app.table.ShapeNode;
import app.table.ShapeRealizer;
import app.util.DataProviders;
import graphml.io.input.GraphmlReader;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.List;
import org.junit.Test;

public class GraphmlIOTest {
    static {
        // Set in a static initializer so headless mode is in force before any test touches AWT
        // colors or images.
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void graphWithRealizersLabelsAndStylesSurvivesWriteAndRead() throws Exception {
        Graph g = new Graph();
        // First node: an ellipse at (10, 20), 60x40, red fill, gray shadow offset (3, 4), and a
        // south-positioned sandwich-model label; read back later as n0.
        ShapeRealizer shape = new ShapeRealizer(ShapeNode.ELLIPSE);
        shape.setFrame(10, 20, 60, 40);
        shape.setFillColor(Color.red);
        shape.setShadow(Color.gray, 3, 4);
        EdgeLabel a = new EdgeLabel();
        shape.addLabel(a);
        a.setText("A");
        a.setModelType(EdgeLabel.MODEL_SANDWICH);
        a.setPositionByCode(EdgeLabel.POS_SOUTH);
        Node2 s = g.createNode(shape);
        // Second node: a plain realizer at (200, 50) with a free-model label offset by (5, 6); it
        // becomes the target of the first edge.
        NodeRealizer generic = new NodeRealizer();
        generic.setFrame(200, 50, 30, 30);
        EdgeLabel free = new EdgeLabel();
        generic.addLabel(free);
        free.setText("free");
        free.setModelType(EdgeLabel.MODEL_FREE);
        free.setModelValue(new layout.OffsetParameter(5, 6));
        Node2 t = g.createNode(generic);
        // First edge s to t: one bend at (100, 30), a delta target arrow, a dashed line of width
        // 2, and a target-model label at distance 4.
        EdgeView ev = new EdgeView();
        ev.addBend(100, 30);
        ev.setTargetArrow(Arrow.DELTA);
        ev.setLineType(DashedStroke.of(DashedStroke.DASHED, 2));
        NodeLabel el = new NodeLabel("e", NodeLabel.TARGET);
        el.setDistance(4);
        ev.addLabel(el);
        g.createEdge(s, t, ev);
        // Second edge t to s is an arc of height 33.
        ArcEdgeView arc = new ArcEdgeView();
        arc.setHeight(33);
        g.createEdge(t, s, arc);
        // Registers the "Loop" configuration with the default handlers before the third edge names
        // it.
        ClassRefs.getRegistry().loadConfig("Loop", ClassRefs.getRegistry().defaultHandlers());
        g.createEdge(s, s, new ClassRefs("Loop"));
        ImageRealizer image = new ImageRealizer();
        image.setImage(new URL("file:/images/a.png"));
        image.setAlphaImage(true);
        g.createNode(image);
        // Wraps a diamond shape; the read side gives back a ShapeRealizer of type DIAMOND at x
        // 300.
        DelegatingRealizer delegating = new DelegatingRealizer(new ShapeRealizer(ShapeNode.DIAMOND));
        delegating.setFrame(300, 0, 20, 20);
        g.createNode(new NodeViewGroup(delegating));
        GroupRealizer group = new GroupRealizer();
        group.setFrame(400, 0, 120, 60);
        group.getLabelAt(0).setText("Group");
        g.createNode(group);

        Graph r = writeAndRead(g);

        // Five nodes: ellipse, plain, image, wrapped diamond and group; three edges: s to t, the
        // arc and the loop.
        assertEquals(5, r.nodeCount());
        NodeCursor last = r.nodes();
        // After reset this cursor reads the last node, the group, and each back steps to the node
        // made before it.
        last.reset();
        GroupRealizer rg = (GroupRealizer) r.getNodeRealizer(last.node());
        assertEquals(120, rg.getWidth(), 0);
        assertEquals("Group", rg.getLabelText());
        last.back();
        ShapeRealizer d = (ShapeRealizer) r.getNodeRealizer(last.node());
        assertEquals(ShapeNode.DIAMOND, d.getShapeType());
        assertEquals(300, d.getX(), 0);
        last.back();
        ImageRealizer i = (ImageRealizer) r.getNodeRealizer(last.node());
        assertEquals("file:/images/a.png", i.getImage().toString());
        assertTrue(i.isAlphaImage());
        assertEquals(3, r.edgeCount());
        NodeView n0 = r.getNodeRealizer(r.nodes().node());
        assertTrue(n0 instanceof ShapeRealizer);
        assertEquals(ShapeNode.ELLIPSE, ((ShapeRealizer) n0).getShapeType());
        assertEquals(60, n0.getWidth(), 0);
        assertEquals(20, n0.getY(), 0);
        assertEquals(Color.red, n0.getFillColor());
        assertEquals(Color.gray, ((ShapeRealizer) n0).getShadowColor());
        assertEquals(4, ((ShapeRealizer) n0).getShadowOffsetY(), 0);
        // Edges are read in creation order, so one next reaches the arc and a second reaches the
        // loop.
        EdgeCursor arcs = r.edges();
        arcs.next();
        assertEquals(33, ((ArcEdgeView) r.getEdgeRealizer(arcs.edge())).getHeight(), 0);
        arcs.next();
        assertEquals("Loop", ((ClassRefs) r.getEdgeRealizer(arcs.edge())).getConfiguration());
        assertEquals("A", n0.getLabel(0).getText());
        assertEquals(EdgeLabel.MODEL_SANDWICH, n0.getLabel(0).getModelTypeCode());
        assertEquals(EdgeLabel.POS_SOUTH, n0.getLabel(0).computePositionCode());
        // The first edge again; its target is the plain realizer node.
        Edge e = r.edges().edge();
        NodeView n1 = r.getNodeRealizer(e.target());
        assertTrue(n1 instanceof NodeRealizer);
        assertEquals(200, n1.getX(), 0);
        layout.OffsetParameter o = (layout.OffsetParameter) n1.getLabel(0).getModelValue();
        assertEquals(5, o.getX(), 1e-9);
        assertEquals(6, o.getY(), 1e-9);
        EdgeView re = r.getEdgeRealizer(e);
        assertEquals(1, re.bendCount());
        assertEquals(100, ((ControlPoint) re.getBendList().pointAt(0)).getX(), 0);
        assertEquals(Arrow.DELTA, re.getTargetArrow());
        assertEquals(DashedStroke.DASHED, re.getLineType().getLineStyle());
        assertEquals("e", re.getLabel(0).getText());
        assertEquals(NodeLabel.TARGET, re.getLabel(0).getModel());
        assertEquals(4, re.getLabel(0).getDistance(), 0);
    }

    /**
     * Separate GraphmlIO instances write and read, so the read side sees only the bytes.
     */
    private static Graph writeAndRead(Graph g) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GraphmlIO().write(g, out);
        Graph r = new Graph();
        new GraphmlIO().read(r, new ByteArrayInputStream(out.toByteArray()));
        return r;
    }

    @Test
    public void tableKeepsItsRowsAndColumnsInOrder() throws Exception {
        // Two rows (widths 40 and 60) and two layouts (heights 30 and 50) are created by index;
        // the read-back checks their count and order.
        LayoutNode table = new LayoutNode();
        DropResolver d = new DropResolver();
        d.createRow(table.getGroup(), 0).setWidth(40);
        d.createRow(table.getGroup(), 1).setWidth(60);
        d.createLayout(table.getGroup(), 0).setHeight(30);
        d.createLayout(table.getGroup(), 1).setHeight(50);
        Graph g = new Graph();
        g.createNode(table);
        Graph read = writeAndRead(g);
        TableGroup r = ((LayoutNode) read.getNodeRealizer(read.nodes().node())).getGroup();
        assertEquals(2, r.getChildCount());
        assertEquals(60, r.getChildAt(1).getWidth(), 0);
        assertEquals(2, r.getLayoutCount());
        assertEquals(30, r.getLayoutAt(0).getHeight(), 0);
        assertEquals(50, r.getLayoutAt(1).getHeight(), 0);
    }

    /**
     * A module with three options of different types (double, color, arrow). start adds a
     * "started" provider returning the current distance, so the test can see that the reader
     * started it and with which value.
     */
    public static class Processor extends LayoutModule {
        public Processor() {
            super("Processor", true);
            options.set("distance", Double.valueOf(1));
            options.set("color", Color.black);
            options.set("arrow", Arrow.NONE);
        }

        public void start(Graph graph) {
            // The provider captures distance at start time, so its value shows whether options
            // were restored before start ran.
            graph.addDataProvider("started", DataProviders.constant(options.get("distance")));
        }
    }

    @Test
    public void postProcessorIsReadWithItsOptionsRegisteredAndStarted() throws Exception {
        Graph g = new Graph();
        Processor p = new Processor();
        p.getOptionHandler().set("distance", Double.valueOf(2.5));
        p.getOptionHandler().set("color", Color.red);
        p.getOptionHandler().set("arrow", Arrow.DELTA);
        // Processors are stored under processorsKey; the reader puts a List of read modules under
        // the same key.
        g.addDataProvider(PostProcessorSerializer.processorsKey, DataProviders.constant(p));
        Graph r = writeAndRead(g);
        List read = (List) r.getDataProvider(PostProcessorSerializer.processorsKey).get(r);
        Processor q = (Processor) read.get(0);
        assertEquals(Color.red, q.getOptionHandler().get("color"));
        assertEquals(Arrow.DELTA, q.getOptionHandler().get("arrow"));
        // 2.5 rather than the default 1 shows the written options were applied before start was
        // called.
        assertEquals(2.5, r.getDataProvider("started").get(null));
    }

    /**
     * A template with one node using an unregistered configuration and a corner-model "nw" label;
     * %s is where extra graph elements go after the node.
     */
    static final String DOC = "<graphml xmlns='http://graphml.graphdrawing.org/xmlns' xmlns:x='http://www.vendor.example/xml/graphml'>"
            + "<key id='k' for='node' " + GraphmlReader.TYPE + "='nodegraphics'/><graph id='G'>"
            + "<node id='a'><data key='k'><x:GenericNode configuration='MissingConf'><x:Geometry x='1' y='2' width='3' height='4'/>"
            + "<x:NodeLabel modelName='corners' modelPosition='nw'>L</x:NodeLabel></x:GenericNode></data></node>%s</graph></graphml>";

    @Test
    public void unknownConfigurationIsRegisteredAndDanglingEdgeFails() throws Exception {
        Graph r = new Graph();
        // An empty slot leaves only the node.
        new GraphmlIO().read(r, new ByteArrayInputStream(String.format(DOC, "").getBytes("UTF-8")));
        NodeRealizer n = (NodeRealizer) r.getNodeRealizer(r.nodes().node());
        assertEquals("MissingConf", n.getConfiguration());
        assertTrue(NodeRealizer.getFactory().getConfigurations().contains("MissingConf"));
        assertEquals(EdgeLabel.MODEL_CORNERS, n.getLabel(0).getModelTypeCode());
        assertEquals(EdgeLabel.POS_NORTH_WEST, n.getLabel(0).computePositionCode());
        // The edge names target b, which the document never defines, so read must throw
        // ReadException; fail() is reached only if it returns.
        try {
            new GraphmlIO().read(new Graph(), new ByteArrayInputStream(
                    String.format(DOC, "<edge source='a' target='b'/>").getBytes("UTF-8")));
            fail();
        } catch (ReadException expected) {
        }
    }
}
