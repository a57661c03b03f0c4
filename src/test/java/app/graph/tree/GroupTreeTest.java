/*
 * Tests for group nodes. A GroupRealizer grows to fit its label when painted and returns to that
 * width after it is folded and unfolded. Once closed, it leaves the upper right of its old frame
 * unpainted. An open group stays sized around its child over repeated dirty paints. A NodeTree's
 * path selection follows the graph's selection, but only once an edit batch ends.
 */
package app.graph.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.reflect.Node2;
import app.table.EdgeLabel;
import app.table.Graph;
import app.table.ShapeRealizer;

import java.awt.image.BufferedImage;
import javax.swing.tree.TreePath;
import org.junit.Test;

public class GroupTreeTest {

    @Test
    public void groupLabelsPaintAndFoldUnfold() {
        GroupRealizer group = new GroupRealizer();
        group.setFrame(0, 0, 10, 10);
        group.addLabel(new EdgeLabel("Group"));
        // Painting resolves the dirty size: the label is measured on a real Graphics2D, which
        // makes the frame wider than the 10 set above.
        group.paint(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).createGraphics());
        assertFalse(group.isSizeDirty());
        assertTrue(group.getWidth() > 10);
        double open = group.getWidth();
        // Closing through the folder collapses the group. Reopening must restore the width
        // recorded while open, compared with zero tolerance.
        group.getFolder().setOpen(false);
        assertTrue(group.isCollapsed());
        group.getFolder().setOpen(true);
        assertEquals(open, group.getWidth(), 0);
    }

    @Test
    public void stateIconFollowsTheClosedFrame() {
        GroupRealizer group = new GroupRealizer();
        group.setFrame(0, 0, 200, 100);
        BufferedImage img = new BufferedImage(220, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        group.paint(g);
        group.setOpen(false);
        // The image is wiped white before the second paint, so only what the closed group draws
        // remains. The loop then checks that x 100..219, y 0..59 stayed white.
        g.setColor(java.awt.Color.white);
        g.fillRect(0, 0, 220, 120);
        group.paint(g);
        for (int x = 100; x < 220; x++) {
            for (int y = 0; y < 60; y++) {
                assertEquals(java.awt.Color.white.getRGB(), img.getRGB(x, y));
            }
        }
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
        // Creating an unrelated node after the selection must not disturb the tree's selection of
        // the child path.
        graph.createNodeAt(50, 50);
        assertTrue(tree.isPathSelected(path));
        // Between beginEdit and endEdit the deselection is not yet mirrored; the tree catches up
        // only when the edit ends.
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
        // The dirty paint is repeated three times to show the size is stable and does not grow by
        // border and insets on each pass.
        for (int i = 0; i < 3; i++) {
            view.setSizeDirty(true);
            view.paint(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).createGraphics());
            // the child's 30x30 box, 5 of insets and 15 of border on each side
            assertEquals(80, view.getX(), 0);
            // X is the child's 100 less 5 + 15, giving 80; width and height are 30 + 2 × (5 + 15)
            // = 70.
            assertEquals(70, view.getWidth(), 0);
            assertEquals(70, view.getHeight(), 0);
        }
        // After painting, the view's configuration must equal that of a fresh GroupRealizer
        // wrapping a ShapeRealizer.
        assertEquals(view.getConfiguration(), new GroupRealizer(new ShapeRealizer()).getConfiguration());
    }
}
