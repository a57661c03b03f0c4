package app.graph.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Insets;
import app.graph.GmlIOHandler;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.EdgeLabel;
import app.table.Graph;
import app.table.NodeView;
import app.table.ShapeRealizer;

import graphml.io.handlers.GraphmlIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.swing.tree.TreePath;
import org.junit.Test;

public class GroupTreeTest {

    @Test
    public void groupLabelsPaintAndFoldUnfold() {
        GroupRealizer group = new GroupRealizer();
        group.setFrame(0, 0, 10, 10);
        group.addLabel(new EdgeLabel("Group"));
        group.paint(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).createGraphics());
        assertFalse(group.isSizeDirty());
        assertTrue(group.getWidth() > 10);
        double open = group.getWidth();
        group.getFolder().setOpen(false);
        assertTrue(group.isCollapsed());
        group.getFolder().setOpen(true);
        assertEquals(open, group.getWidth(), 0);
    }

    @Test
    public void treeMirrorsGraphSelection() {
        Graph graph = new Graph();
        Node2 group = graph.createNodeAt(0, 0), child = graph.createNodeAt(10, 10);
        ShadeRule rule = graph.getGrouping();
        rule.asGroupNode(group);
        rule.setParent(child, group);
        NodeTree tree = new NodeTree(graph);
        TreePath path = new TreePath(new Object[] {graph, group, child});
        graph.setSelected(child, true);
        assertTrue(tree.isPathSelected(path));
        graph.beginEdit();
        graph.setSelected(child, false);
        assertTrue(tree.isPathSelected(path));
        graph.endEdit();
        assertFalse(tree.isPathSelected(path));
    }

    @Test
    public void openGroupWrapsItsChildrenAndKeepsThatSize() {
        Graph graph = new Graph();
        ShadeRule rule = graph.getGrouping();
        Node2 group = rule.createGroupNode(graph), child = graph.createNodeAt(100, 100);
        rule.setParent(child, group);
        GroupRealizer view = (GroupRealizer) graph.getNodeView(group);
        for (int i = 0; i < 3; i++) {
            view.setSizeDirty(true);
            view.paint(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).createGraphics());
            // the child's 30x30 box, 5 of insets and 15 of border on each side
            assertEquals(80, view.getX(), 0);
            assertEquals(70, view.getWidth(), 0);
            assertEquals(70, view.getHeight(), 0);
        }
        assertEquals(view.getConfiguration(), new GroupRealizer(new ShapeRealizer()).getConfiguration());
    }

    @Test
    public void groupReadsBackFromGmlAsGroupRealizer() throws Exception {
        Graph graph = new Graph();
        ShadeRule rule = graph.getGrouping();
        Node2 group = rule.createGroupNode(graph);
        rule.setParent(graph.createNode(), group);
        GroupRealizer view = (GroupRealizer) graph.getNodeView(group);
        view.setBorderInsets(new Insets(20, 11, 12, 13));
        view.setUserData("data");
        view.setProperty("color", Color.red);
        view.getFolder().setOpen(false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GmlIOHandler().write(graph, out);
        Graph read = new Graph();
        ShadeRule readRule = read.getGrouping();
        new GmlIOHandler().read(read, new ByteArrayInputStream(out.toByteArray()));

        NodeCursor nodes = read.nodes();
        Node2 readGroup = nodes.node();
        nodes.next();
        GroupRealizer back = (GroupRealizer) read.getNodeView(readGroup);
        assertEquals(20, back.getBorderInsets().top, 0);
        assertEquals(11, back.getBorderInsets().left, 0);
        assertEquals("data", back.getUserData());
        assertEquals(Color.red, back.getProperty("color"));
        assertTrue(back.isClosed());
        assertSame(readGroup, readRule.getGroupOf(nodes.node()));
    }

    @Test
    public void groupReadsBackFromGraphmlAsGroupRealizer() throws Exception {
        Graph graph = new Graph();
        GroupRealizer view = new GroupRealizer();
        view.setFrame(10, 20, 120, 60);
        view.getLabelAt(0).setText("Group");
        graph.createNode(view);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GraphmlIO().write(graph, out);
        Graph read = new Graph();
        new GraphmlIO().read(read, new ByteArrayInputStream(out.toByteArray()));

        NodeView back = read.getNodeView(read.nodes().node());
        assertTrue(back instanceof GroupRealizer);
        assertEquals(120, back.getWidth(), 0);
        assertEquals(1, back.labelCount());
        assertEquals("Group", back.getLabelText());
    }
}
