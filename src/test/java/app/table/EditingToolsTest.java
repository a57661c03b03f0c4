/*
 * Drives editing tools installed on canvases that are never shown, by dispatching synthetic mouse
 * events, and checks the graph afterwards. Covered are dragging a bend to set port sides,
 * selecting by press, shift-click and box, snapping moves recorded as one undo step, and dragging
 * a group while a second view follows. Further tests cover resizing within size limits, position
 * snapshots, in-place text editing on double click, and hover tool tips. The helpers build the
 * two-node fixture and press, drag and release sequences, and the tests rely on their coordinates.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.layout.DirectionSet;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.ValueMap;
import app.util.MapFactory;
import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.awt.event.MouseEvent;
import javax.swing.JTextField;
import org.junit.Test;

/** Input modes on a canvas that is never shown, driven by synthetic mouse events. */
public class EditingToolsTest {
    static {
        // Headless mode lets the canvases and text fields be created and painted without a
        // display.
        System.setProperty("java.awt.headless", "true");
    }

    static MouseEvent mouse(Component c, int id, int x, int y, int clicks) {
        // No modifiers, button 1 and no popup trigger; the click count is passed through so that a
        // double click can be built.
        return new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, false, MouseEvent.BUTTON1);
    }

    /** Two 40 by 40 nodes of g, at x 0 and x 200. */
    static Node2[] twoNodes(Graph g) {
        // The nodes span x 0 to 40 and x 200 to 240, both at y 0 to 40, with centres at (20, 20)
        // and (220, 20).
        Node2[] n = {g.createNode(), g.createNode()};
        g.getNodeView(n[0]).setFrame(0, 0, 40, 40);
        g.getNodeView(n[1]).setFrame(200, 0, 40, 40);
        return n;
    }

    @Test
    public void draggingTheOnlyBendSetsTheSidesOfBothEnds() {
        Graph g = new Graph();
        Node2[] n = twoNodes(g);
        Edge e = g.createDefaultEdge(n[0], n[1]);
        EdgeView ev = g.getEdgeView(e);
        // The only bend; the press at (100, 20) below grabs it.
        ev.addBend(100, 20);
        GraphPanel panel = new GraphPanel(g);
        ValueMap src = (ValueMap) MapFactory.createNodeMap();
        ValueMap tgt = (ValueMap) MapFactory.createNodeMap();
        // The tool writes a side for each edge into src and tgt when the drag is released.
        new EdgeHandleTool(panel, src, tgt).install(panel);
        panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 20, 1));
        panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_DRAGGED, 60, 20, 0));
        // During the drag the bend follows the pointer, from x 100 to 60.
        assertEquals(60, ev.getHandle(0).getX(), 0);
        // While dragging, a ShapeGroup is drawn on the panel; after release none is left.
        assertTrue(panel.drawables().next() instanceof ShapeGroup);
        panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_RELEASED, 60, 20, 1));
        // 20 right of the source, 140 left of the target
        assertSame(DirectionSet.of((byte) 4), src.get(e));
        assertSame(DirectionSet.of((byte) 8), tgt.get(e));
        assertFalse(panel.drawables().hasNext());
    }

    /** A click with shift held. */
    static void shift(Component c, int x, int y) {
        // Shift is held only on the press; the release carries no modifiers.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                MouseEvent.SHIFT_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_RELEASED, x, y, 1));
    }

    static void drag(Canvas c, int x0, int y0, int x1, int y1) {
        // A single drag event between press and release; with equal start and end points the
        // sequence acts as a plain click.
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_PRESSED, x0, y0, 1));
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_DRAGGED, x1, y1, 0));
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_RELEASED, x1, y1, 1));
    }

    @Test
    public void pressSelectsShiftAddsAndABoxSelectsWhatItHolds() {
        Graph g = new Graph();
        Node2[] n = twoNodes(g);
        Canvas c = new Canvas(g);
        new HandleTool().install(c);
        // (20, 20) is inside the first node, so the click selects it.
        drag(c, 20, 20, 20, 20);
        assertTrue(g.isSelected(n[0]));
        // (220, 20) is inside the second node, and shift adds it to the selection.
        shift(c, 220, 20);
        assertTrue(g.isSelected(n[0]) && g.isSelected(n[1]));
        // a press on empty ground clears; the box around the second node selects it alone
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_PRESSED, 190, -10, 1));
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_DRAGGED, 250, 50, 0));
        // While the box is being dragged, a PaintRectPainter is shown; it is gone after release.
        assertTrue(c.drawables().next() instanceof PaintRectPainter);
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_RELEASED, 250, 50, 1));
        assertFalse(g.isSelected(n[0]));
        assertTrue(g.isSelected(n[1]));
        assertFalse(c.drawables().hasNext());
        // a press on an edge's line selects the edge alone
        app.reflect.Edge edge = g.createEdge(n[0], n[1]);
        // (120, 20) lies on the straight line between the centres (20, 20) and (220, 20) and
        // inside no node.
        drag(c, 120, 20, 120, 20);
        assertTrue(g.isSelected(edge));
        assertFalse(g.isSelected(n[1]));
    }

    @Test
    public void draggingTwoSelectedNodesSnapsThemToAThirdNodesBorder() {
        Graph g = new Graph();
        Node2[] n = twoNodes(g);
        // The second node now sits under the first at y 100; the fixed node spans x 100 to 120 and
        // y 10 to 30.
        g.getNodeView(n[1]).setFrame(0, 100, 40, 40);
        Node2 fixed = g.createNode();
        g.getNodeView(fixed).setFrame(100, 10, 20, 20);
        Canvas c = new Canvas(g);
        new HandleTool().install(c);
        drag(c, 20, 20, 20, 20);
        shift(c, 20, 120);
        // Recording starts only after the selection clicks, so the move is the only recorded step.
        c.getUndoManager().setRecording(true);
        // 57 right would leave the right border 3 short of the fixed node's left border
        drag(c, 20, 20, 77, 21);
        // The snap adds 3 to x, giving 60 for both nodes, which puts the first node's right border
        // at 100, on the fixed node's left border; y takes the drag's 1 with no snap.
        assertEquals(60, g.getNodeView(n[0]).getX(), 1e-9);
        assertEquals(1, g.getNodeView(n[0]).getY(), 1e-9);
        assertEquals(60, g.getNodeView(n[1]).getX(), 1e-9);
        assertEquals(101, g.getNodeView(n[1]).getY(), 1e-9);
        // the whole drag is one undo step
        c.getUndoManager().undo();
        assertEquals(0, g.getNodeView(n[0]).getX(), 1e-9);
        assertEquals(100, g.getNodeView(n[1]).getY(), 1e-9);
        assertFalse(c.getUndoManager().getUndoAction().isEnabled());
    }

    @Test
    public void draggingAGroupMovesItsMembersAndEveryViewShowsIt() {
        Graph g = new Graph();
        Node2[] n = twoNodes(g);
        app.table.grouping.ShadeRule rule = new app.table.grouping.ShadeRule(g);
        Node2 group = rule.createGroupNode(g);
        // attach puts the second node under the new group node; the first node stays outside it.
        rule.attach(new app.reflect.EdgeList(n[1]), group);
        Canvas c = new Canvas(g);
        new HandleTool().install(c);
        final int[] repaints = {0};
        // A second canvas on the same graph, with no tool installed; it counts refresh calls to
        // show that selection changes reach every view of the graph.
        new Canvas(g) {
            public void refresh() {
                repaints[0]++;
            }
        };
        // a press on the group's margin, left of its member
        drag(c, 195, 20, 195, 70);
        // Dragging 50 down moves the member from y 0 to 50, while the node outside the group stays
        // put.
        assertEquals(50, g.getNodeView(n[1]).getY(), 1e-9);
        assertEquals(0, g.getNodeView(n[0]).getY(), 1e-9);
        // a click on the member selects it, not the group under it, and shows in the other view too
        int before = repaints[0];
        // After the move the member spans y 50 to 90, so (220, 70) is inside it and inside the
        // group too.
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_PRESSED, 220, 70, 1));
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_RELEASED, 220, 70, 1));
        assertTrue(g.isSelected(n[1]));
        assertFalse(g.isSelected(group));
        assertTrue(repaints[0] > before);
    }

    @Test
    public void draggingAHandleResizesSnappingToSizesWithinTheLimitsAndKeepsEdgeEndsOnIt() {
        Graph g = new Graph();
        // The constraints limit both width and height to the range 30 to 80.
        Node2 n = g.createNode(new NodeRealizer() {
            public NodeConstraints getConstraints() {
                return new NodeConstraints() {
                    public app.geom.Size getMinSize() {
                        return new app.geom.Size(30, 30);
                    }

                    public app.geom.Size getMaxSize() {
                        return new app.geom.Size(80, 80);
                    }
                };
            }
        });
        NodeView v = g.getNodeView(n);
        v.setFrame(0, 0, 40, 40);
        Node2 other = g.createNode();
        g.getNodeView(other).setFrame(200, 0, 60, 60);
        EdgeView ev = g.getEdgeView(g.createDefaultEdge(n, other));
        // y 20 is half the node's 40 height; after the height becomes 30, the expected 15 is again
        // half of it.
        ev.setSourcePoint(new Point(0, 20));
        Canvas c = new Canvas(g);
        new HandleTool().install(c);
        // A first click selects the node, so its resize handles take the next press.
        drag(c, 20, 20, 20, 20);
        // the bottom-right handle sits 6 outside the corner; 58 wide snaps to the other's 60
        drag(c, 46, 46, 64, 56);
        assertEquals(new java.awt.geom.Rectangle2D.Double(0, 0, 60, 50), v.getBounds());
        // The handle is now at (66, 56); dragging by (80, -46) asks for 140 by 4, which the limits
        // turn into 80 by 30.
        drag(c, 66, 56, 146, 10);
        assertEquals(new java.awt.geom.Rectangle2D.Double(0, 0, 80, 30), v.getBounds());
        // the edge end that was on the bottom border is pulled back onto it
        assertEquals(15, ev.getSourcePoint().y, 1e-9);
    }

    @Test
    public void positionSnapshotParksAndRestoresItsElement() {
        Graph g = new Graph();
        NodeView v = g.getNodeView(g.createNode());
        v.setFrame(10, 20, 30, 30);
        // reset moves the element to x 0; restore puts back both the original x and y.
        PositionSnapshot s = new PositionSnapshot(new ViewportTool(), v);
        s.reset();
        assertEquals(0, v.getX(), 0);
        s.restore();
        assertEquals(10, v.getX(), 0);
        assertEquals(20, v.getY(), 0);
    }

    @Test
    public void doubleClickOpensTheTextFieldOverTheNodeAndEnterStoresTheText() {
        Graph g = new Graph();
        Node2 n = g.createNode();
        NodeView v = g.getNodeView(n);
        v.setFrame(100, 100, 40, 40);
        v.setFillColor(Color.red);
        v.setText("old");
        Canvas c = new Canvas(g);
        c.setSize(200, 200);
        TreeEditController ctl = new TreeEditController(new DefaultNodeEditor(), new NodeTextMap(g));
        ctl.install(c);
        // A single click does not start editing; the same click with a count of 2 opens the
        // editor.
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_CLICKED, 120, 120, 1));
        assertFalse(ctl.isEditing());
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_CLICKED, 120, 120, 2));
        JTextField field = (JTextField) ((DefaultNodeEditor) ctl.getActiveEditor()).getComponent();
        assertEquals("old", field.getText());
        // the field shows over the node, and nothing of it at the top-left corner takes the mouse
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        c.paint(img.createGraphics());
        // The pixel at the node's centre shows the field's background, not the node's red fill, so
        // the field is painted over the node.
        assertEquals(field.getBackground().getRGB(), img.getRGB(120, 120));
        // The canvas itself answers at (5, 5), so the field is not left lying at the canvas
        // origin.
        assertSame(c, c.getComponentAt(5, 5));
        field.setText("new");
        // what Enter does in a text field (key events reach no binding headless)
        field.postActionEvent();
        assertFalse(ctl.isEditing());
        assertEquals("new", v.getLabelText());
        // Committing removes the field from its parent as well as storing the text in the node's
        // label.
        assertNull(field.getParent());
    }

    @Test
    public void restingPointerShowsTheNodeLabelAsToolTip() throws Exception {
        Graph g = new Graph();
        g.getNodeView(twoNodes(g)[0]).setText("first");
        ViewCanvas c = new ViewCanvas(g);
        // The hover delay is 5, and the tool tip is set later off this thread, so the loop polls
        // for it for up to 2 seconds.
        c.setHoverDelay(5);
        // (20, 20) is the centre of the first node, whose text is "first".
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_MOVED, 20, 20, 0));
        for (long end = System.currentTimeMillis() + 2000; c.getToolTipText() == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals("first", c.getToolTipText());
    }
}
