/*
 * Tests table group nodes whose lanes are created through DropResolver: createRow sets widths and
 * createLayout sets heights. Lanes size the node together with its insets, and a resize goes to
 * the last lane down to a minimum. Lane margins count along the lanes' axis, and painting fills
 * the lane areas. A TreeLayouter run publishes a Grid under GRID_KEY and disables the view until
 * cleanup, which removes the grid and writes lane sizes back.
 */
package app.graph.layout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.geom.Size;
import app.graph.tree.ShadeRule;
import app.layout.grid.Grid;
import app.reflect.Node2;
import app.table.Graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class TableLayoutTest {

    /** Two lanes each way with table insets 5 (top), 2 (left), 3 (bottom), 4 (right). */
    private static LayoutNode table() {
        LayoutNode node = new LayoutNode();
        node.setFrame(0, 0, 10, 10);
        TableGroup g = node.getGroup();
        g.setInsets(new Margins(5, 2, 3, 4));
        DropResolver r = new DropResolver();
        r.createRow(g, 0).setWidth(40);
        r.createRow(g, 1).setWidth(60);
        r.createLayout(g, 0).setHeight(30);
        r.createLayout(g, 1).setHeight(50);
        return node;
    }

    @Test
    public void lanesSizeTheTableAndAbsorbResizing() {
        LayoutNode node = table();
        // Width 106 = 2 + 40 + 60 + 4 and height 88 = 5 + 30 + 50 + 3. The second row starts at x
        // = 2 + 40 = 42, and the second layout at y = 5 + 30 = 35.
        assertEquals(106, node.getWidth(), 0);
        assertEquals(88, node.getHeight(), 0);
        assertEquals(42, node.getGroup().getChildAt(1).getBounds().getX(), 0);
        assertEquals(35, node.getGroup().getLayoutAt(1).getBounds().getY(), 0);
        // The minimum keeps the full width of 106, while the height may shrink to the insets' 8
        // plus 20.
        Size min = new TableLayout().getMinimumSize(node);
        assertEquals(106, min.width, 0);
        assertEquals(8 + 20, min.height, 0);
        // the right edge moved: the last lane takes the change; shrinking stops at the minimum
        node.setSize(126, 88);
        // Widening by 20 grows only the last row: 60 + 20 = 80.
        assertEquals(80, node.getGroup().getChildAt(1).getWidth(), 0);
        node.setSize(20, 88);
        // Shrinking to 20 stops at both rows' minimum width plus the 6 of the left and right
        // insets (2 + 4).
        assertEquals(node.getGroup().getChildAt(0).getMinimumWidth() * 2 + 6, node.getWidth(), 0);
    }

    @Test
    public void aLaneMarginCountsAlongTheLanesAxis() {
        LayoutNode node = new LayoutNode();
        node.setFrame(0, 0, 10, 10);
        DropResolver r = new DropResolver();
        TableRow lane = r.createRow(node.getGroup(), 0);
        lane.setMargin(new Margins(10, 2, 0, 3));
        r.createRow(lane, 0).setWidth(40);
        NodeLayout row = r.createLayout(node.getGroup(), 0);
        row.setMargin(new Margins(4, 20, 6, 0));
        r.createLayout(row, 0).setHeight(30);
        // Width 45 = 2 + 40 + 3 from the row's left and right margins. Height 40 = 4 + 30 + 6 from
        // the layout's top and bottom margins. The row's top margin and the layout's left margin
        // do not add to these.
        assertEquals(45, node.getWidth(), 0);
        assertEquals(40, node.getHeight(), 0);
        Size min = new TableLayout().getMinimumSize(node);
        assertEquals(45, min.width, 0);
        // The minimum height counts both layout margins plus the row's top margin of 10.
        assertEquals(4 + 6 + 10, min.height, 0);
    }

    @Test
    public void paintsLanesIntoAnImage() {
        LayoutNode node = table();
        node.setFillColor(Color.green);
        BufferedImage img = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        node.paint(g);
        g.dispose();
        // (20, 20) lies inside the first row and shows the fill. Column 42, where the second row
        // begins, must not show the fill colour.
        assertEquals(Color.green.getRGB(), img.getRGB(20, 20));
        assertNotEquals(Color.green.getRGB(), img.getRGB(42, 20));
    }

    @Test
    public void treeLayouterPublishesTheGridAndWritesLanesBack() {
        Graph graph = new Graph();
        LayoutNode view = table();
        NodeLayout outer = view.getGroup().getLayoutAt(0);
        // The first layout lane gets two nested layouts of 20 and 25.
        new DropResolver().createLayout(outer, 0).setHeight(20);
        new DropResolver().createLayout(outer, 1).setHeight(25);
        Node2 table = graph.createNode(view);
        // a and b become children of the table; free stays outside the grouping.
        Node2 a = graph.createNodeAt(20, 20), b = graph.createNodeAt(80, 60), free = graph.createNodeAt(300, 300);
        ShadeRule rule = graph.getGrouping();
        rule.asGroupNode(table);
        rule.setParent(a, table);
        rule.setParent(b, table);
        TreeLayouter layouter = new TreeLayouter();
        layouter.layout(graph);
        // While the layout result stands, the view is disabled and the grid is stored as a graph
        // attribute. cleanup must undo both.
        assertEquals(false, view.isEnabled());
        assertNotEquals(null, graph.getAttribute(Grid.GRID_KEY));
        layouter.cleanup(graph);
        assertEquals(null, graph.getAttribute(Grid.GRID_KEY));
        assertEquals(true, view.isEnabled());
        assertEquals(40, view.getGroup().getChildAt(0).getWidth(), 0);
        // the rows' sizes were written back, their minimums kept: the table still shrinks them;
        // a row with rows inside stays as high as they are
        assertEquals(outer.getChildAt(0).getHeight() + outer.getChildAt(1).getHeight(), outer.getHeight(), 0);
        assertEquals(10, view.getGroup().getLayoutAt(1).getWidth(), 0);
        // Setting the table's height to 28 leaves the second layout at height 10.
        view.setSize(view.getWidth(), 28);
        assertEquals(10, view.getGroup().getLayoutAt(1).getHeight(), 0);
    }
}
