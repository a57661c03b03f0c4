/*
 * Checks the undo history two ways: a bounded history that drops its oldest step once full and
 * clears redo on a new push, and a canvas undo manager that records graph edits only while
 * recording is on. The first test follows replay order through a shared log of "+name" and "-name"
 * entries. The second follows node count and coordinates, including moves grouped between begin
 * and end.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.reflect.Node2;
import app.reflect.NodeList;
import app.reflect.UndoAction;
import javax.swing.Action;
import org.junit.Test;

public class UndoHistoryTest {

    /**
     * Static, so it keeps its text across tests; each test that reads it must clear it first.
     */
    private static final StringBuilder LOG = new StringBuilder();

    /**
     * Builds an action whose undo appends '-' plus the name and whose redo appends '+' plus the
     * name, so the log string spells out which steps the history replayed and in what order.
     */
    private static UndoAction step(final String name) {
        return new UndoAction() {
            public void undo() {
                LOG.append('-').append(name);
            }

            public void redo() {
                LOG.append('+').append(name);
            }
        };
    }

    @Test
    public void limitDropsOldestAndPushClearsRedo() {
        LOG.setLength(0);
        UndoHistory h = new UndoHistory();
        // With a limit of 2, pushing a, b and c keeps only b and c; a is dropped, which the
        // contains check confirms.
        h.setLimit(2);
        UndoAction a = step("a");
        h.push(a);
        h.push(step("b"));
        h.push(step("c"));
        assertEquals(2, h.size());
        assertEquals(false, h.contains(a));
        // Only c and b can be undone, so the log reads "-c-b"; the third undo finds nothing and
        // adds nothing.
        h.undo();
        h.undo();
        h.undo();
        // Replays b ("+b") and leaves c on the redo side.
        h.redo();
        // A push after an undo discards the redo side, so c can no longer come back.
        h.push(step("d"));
        assertEquals(false, h.canRedo());
        assertEquals("-c-b+b", LOG.toString());
        h.undo();
        h.undo();
        // After both remaining steps are undone, no step is current.
        assertNull(h.getCurrent());
    }

    @Test
    public void viewRecordsCreationAndBracketedMoveWhileRecording() {
        Graph graph = new Graph();
        UndoManager undo = new Canvas(graph).getUndoManager();
        Action action = undo.getUndoAction();
        // Made before recording is switched on, so no undo step exists and the action stays
        // disabled.
        graph.createNode();
        assertEquals(false, action.isEnabled());
        undo.setRecording(true);
        Node2 node = graph.createNodeAt(10, 20);
        assertEquals(true, action.isEnabled());
        // Firing the Swing action undoes the recorded creation: the count drops from 2 to 1 and
        // nothing is left to undo.
        action.actionPerformed(null);
        assertEquals(1, graph.nodeCount());
        assertEquals(false, action.isEnabled());
        undo.redo();
        assertEquals(2, graph.nodeCount());
        // Redo brings the node back with the position it was created at.
        assertEquals(10, graph.getX(node), 0);

        // The two marks record positions before each move, and begin/end bracket both moves into
        // one step. One undo therefore returns the node to (10, 20) rather than (50, 60), and the
        // node count of 2 shows the creation was not undone as well.
        graph.begin();
        graph.mark(new NodeList(node).iterator());
        graph.setLocation(node, 50, 60);
        graph.mark(new NodeList(node).iterator());
        graph.setLocation(node, 70, 80);
        graph.end();
        undo.undo();
        assertEquals(10, graph.getX(node), 0);
        assertEquals(20, graph.getY(node), 0);
        assertEquals(2, graph.nodeCount());
        undo.redo();
        assertEquals(70, graph.getX(node), 0);
        assertEquals(80, graph.getY(node), 0);
    }
}
