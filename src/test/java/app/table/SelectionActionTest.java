/*
 * Tests deletion of a selection through SelectionAction, whose flags decide which selected items
 * go. Selected edge and node labels are removed, while unselected labels and edges stay. Clearing
 * ALLOW_TARGETS keeps a selected edge. Once a group hierarchy is attached, runOn still removes
 * selected labels.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.reflect.Edge;
import app.reflect.Node2;
import java.awt.event.ActionEvent;
import org.junit.Test;

public class SelectionActionTest {

    @Test
    public void deletesSelectedEdgesAndLabels() {
        Graph graph = new Graph();
        Canvas canvas = new Canvas(graph);
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        Edge ab = graph.createEdge(a, b);
        Edge ba = graph.createEdge(b, a);
        graph.setSelected(ab, true);
        NodeLabel label = graph.getEdgeView(ba).createLabel();
        graph.getEdgeView(ba).addLabel(label);
        label.setSelected(true);
        NodeView view = graph.getNodeView(b);
        EdgeLabel nodeLabel = view.createLabel();
        view.addLabel(nodeLabel);
        nodeLabel.setSelected(true);
        graph.getNodeView(a).setText("kept");

        SelectionAction action = new SelectionAction();
        // With ALLOW_TARGETS cleared, the selected edge ab survives, but the selected labels on ba
        // and on b are removed.
        action.setFlags(SelectionAction.ALL_MASK & ~SelectionAction.ALLOW_TARGETS);
        action.actionPerformed(new ActionEvent(canvas, 0, "delete"));
        assertTrue(graph.contains(ab));
        assertEquals(0, graph.getEdgeView(ba).getNodeLabelCount());
        assertEquals(0, view.getLabelCount());
        // The text label of a was never selected, so it is kept.
        assertEquals("kept", graph.getNodeView(a).getLabelText());

        action.setFlags(SelectionAction.ALL_MASK);
        action.actionPerformed(new ActionEvent(canvas, 0, "delete"));
        // With all flags set the selected edge goes, while the unselected edge ba remains.
        assertFalse(graph.contains(ab));
        assertTrue(graph.contains(ba));

        // with a group hierarchy, unselected nodes are reached through GroupCollector
        new app.table.grouping.ShadeRule(graph);
        // Re-adds the still-selected label so the run under the group hierarchy has something to
        // remove.
        view.addLabel(nodeLabel);
        action.runOn(canvas);
        assertEquals(0, view.getLabelCount());
    }
}
