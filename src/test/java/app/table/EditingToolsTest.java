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
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import org.junit.Test;

/** Input modes on a canvas that is never shown, driven by synthetic mouse events. */
public class EditingToolsTest {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    static MouseEvent mouse(Component c, int id, int x, int y, int clicks) {
        return new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, false, MouseEvent.BUTTON1);
    }

    /** Two 40 by 40 nodes of g, at x 0 and x 200. */
    static Node2[] twoNodes(Graph g) {
        Node2[] n = {g.createNode(), g.createNode()};
        g.getNodeView(n[0]).setFrame(0, 0, 40, 40);
        g.getNodeView(n[1]).setFrame(200, 0, 40, 40);
        return n;
    }

    static class TextEditor extends DefaultCellEditor implements NodeCellEditor {
        TextEditor(JTextField field) {
            super(field);
        }

        public JComponent getNodeCellEditorComponent(Canvas view, NodeView node, Object value, boolean selected) {
            delegate.setValue(value);
            return (JComponent) getComponent();
        }
    }

    @Test
    public void draggingTheOnlyBendSetsTheSidesOfBothEnds() {
        Graph g = new Graph();
        Node2[] n = twoNodes(g);
        Edge e = g.createDefaultEdge(n[0], n[1]);
        EdgeView ev = g.getEdgeView(e);
        ev.addBend(100, 20);
        GraphPanel panel = new GraphPanel(g);
        ValueMap src = (ValueMap) MapFactory.createNodeMap();
        ValueMap tgt = (ValueMap) MapFactory.createNodeMap();
        new EdgeHandleTool(panel, src, tgt).install(panel);
        panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 20, 1));
        panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_DRAGGED, 60, 20, 0));
        assertEquals(60, ev.getHandle(0).getX(), 0);
        assertTrue(panel.drawables().next() instanceof ShapeGroup);
        panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_RELEASED, 60, 20, 1));
        // 20 right of the source, 140 left of the target
        assertSame(DirectionSet.of((byte) 4), src.get(e));
        assertSame(DirectionSet.of((byte) 8), tgt.get(e));
        assertFalse(panel.drawables().hasNext());
    }

    @Test
    public void handleDragToolForwardsHitsInComponentCoordinates() {
        Graph g = new Graph();
        Node2[] n = twoNodes(g);
        ViewController view = new ViewController(g);
        view.setPosition(-10, 0);
        JPanel comp = new JPanel();
        comp.setSize(40, 40);
        final List got = new ArrayList();
        comp.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                got.add(e.getPoint());
            }
        });
        HandleDragTool tool = new HandleDragTool(view, new ShapeHandle(g.getNodeView(n[0])), comp);
        tool.dispatch(mouse(view, MouseEvent.MOUSE_PRESSED, 25, 7, 1));
        tool.dispatch(mouse(view, MouseEvent.MOUSE_PRESSED, 100, 7, 1));
        assertEquals(1, got.size());
        assertEquals(new java.awt.Point(15, 7), got.get(0));
    }

    @Test
    public void doubleClickEditsTheValueAndPressElsewhereCommitsIt() {
        Graph g = new Graph();
        Node2 n = twoNodes(g)[0];
        Canvas c = new Canvas(g);
        ValueMap values = (ValueMap) MapFactory.createNodeMap();
        values.put(n, "old");
        JTextField field = new JTextField();
        TreeEditController ctl = new TreeEditController(new TextEditor(field), values);
        ctl.install(c);
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_CLICKED, 20, 20, 1));
        assertFalse(ctl.isEditing());
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_CLICKED, 20, 20, 2));
        assertSame(n, ctl.getEditingNode());
        assertEquals("old", field.getText());
        assertSame(c, field.getParent());
        field.setText("new");
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_PRESSED, 20, 300, 1));
        assertFalse(ctl.isEditing());
        assertEquals("new", values.get(n));
        assertNull(field.getParent());
        // a cancelled edit keeps the value
        assertTrue(ctl.editNode(n, null));
        ctl.cancelEditing();
        assertFalse(ctl.isEditing());
        assertEquals("new", values.get(n));
    }

    @Test
    public void restingPointerShowsTheNodeLabelAsToolTip() throws Exception {
        Graph g = new Graph();
        g.getNodeView(twoNodes(g)[0]).setText("first");
        ViewCanvas c = new ViewCanvas(g);
        c.setHoverDelay(5);
        new HoverTracker(c).install(c);
        c.dispatchEvent(mouse(c, MouseEvent.MOUSE_MOVED, 20, 20, 0));
        for (long end = System.currentTimeMillis() + 2000; c.getToolTipText() == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals("first", c.getToolTipText());
    }
}
