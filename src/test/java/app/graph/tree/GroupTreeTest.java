package app.graph.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.reflect.Node2;
import app.table.EdgeLabel;
import app.table.Graph;

import java.awt.image.BufferedImage;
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
}
