/*
 * Tests the action that groups the selected nodes, including its undo and redo. The action only
 * groups once a ShadeRule has been attached to the graph. The new group node gets a "Group" label
 * and a hidden "Folder" label, and it paints before its members. Selecting an existing group
 * together with another node nests that group inside a new one. Undo and redo restore the group
 * memberships, also after a member is deleted.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graph.tree.GroupRealizer;
import app.reflect.Node2;
import app.table.grouping.ShadeRule;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class NewGroupActionTest {

    @Test
    public void groupsTheSelectedNodes() {
        Graph graph = new Graph();
        Canvas canvas = new Canvas(graph);
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        Node2 c = graph.createNode();
        graph.setSelected(a, true);
        graph.setSelected(b, true);
        NewGroupAction action = new NewGroupAction();

        // No ShadeRule is attached yet, so the action adds nothing and the count stays at the
        // three created nodes.
        action.actionPerformed(new ActionEvent(canvas, 0, "group"));
        assertEquals(3, graph.nodeCount());

        // Constructing the rule attaches the group hierarchy to the graph; later group lookups go
        // through it.
        ShadeRule rule = new ShadeRule(graph);
        action.actionPerformed(new ActionEvent(canvas, 0, "group"));
        // Exactly one node is added, the group node holding a and b.
        assertEquals(4, graph.nodeCount());
        Node2 group = rule.getGroupOf(a);
        assertSame(group, rule.getGroupOf(b));
        assertNull(rule.getGroupOf(c));
        GroupRealizer view = (GroupRealizer) graph.getNodeView(group);
        assertEquals("Group", view.getLabelText());
        // The second label of the group view reads "Folder" but starts hidden.
        assertEquals("Folder", view.getLabel(1).getText());
        assertFalse(view.getLabel(1).isVisible());
        // the group is painted before its members
        List order = new ArrayList();
        // Collects the layer's iteration order for the graph, which is the order the assertion
        // below treats as paint order.
        for (Iterator it = new DefaultLayer().iterator(graph, 1); it.hasNext(); ) {
            order.add(it.next());
        }
        assertTrue(order.indexOf(group) < order.indexOf(a));
        // Grouping leaves the members selected, so the nested grouping below still includes a and
        // b.
        assertTrue(graph.isSelected(a) && graph.isSelected(b));

        // grouping a group with its members and another node nests the group
        graph.setSelected(group, true);
        graph.setSelected(c, true);
        // The selection now holds group, a, b and c, yet a stays in the inner group rather than
        // moving to the new outer one.
        action.actionPerformed(new ActionEvent(canvas, 0, "group"));
        Node2 outer = rule.getGroupOf(c);
        assertSame(outer, rule.getGroupOf(group));
        assertSame(group, rule.getGroupOf(a));
    }

    @Test
    public void undoAndRedoKeepTheGroupsMembers() {
        Graph graph = new Graph();
        Canvas canvas = new Canvas(graph);
        ShadeRule rule = new ShadeRule(graph);
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        graph.setSelected(a, true);
        graph.setSelected(b, true);
        canvas.getUndoManager().setRecording(true);
        // The canvas is given to the constructor, so a null event is enough here.
        new NewGroupAction(canvas).actionPerformed(null);
        Node2 group = rule.getGroupOf(a);

        canvas.getUndoManager().undo();
        assertNull(rule.getGroupOf(a));
        canvas.getUndoManager().redo();
        assertSame(group, rule.getGroupOf(a));
        assertSame(group, rule.getGroupOf(b));

        // a deleted member comes back into its group
        graph.setSelected(b, false);
        // Only a is still selected, so the delete removes a from the graph, which leaves its graph
        // null.
        new SelectionAction(canvas).actionPerformed(null);
        assertNull(a.getGraph());
        canvas.getUndoManager().undo();
        // Undoing the delete puts a back into the same group node it left.
        assertSame(group, rule.getGroupOf(a));
    }
}
