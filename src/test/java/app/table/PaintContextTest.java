/*
 * Tests graph behaviour seen through PaintContext. Copying a node into a mapped copy gives it the
 * same location but its own view. Selection listeners hear one event per actual change. A view
 * passed with a refused edge is not reused for a later edge.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.reflect.Edge;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PaintContextTest {
    @Test
    public void mappingCopiesNodesWithCopiesOfTheirViews() {
        Graph graph = new Graph();
        Node2 n = graph.createNode();
        graph.setLocation(n, 70, 20);
        PaintContext copy = (PaintContext) graph.getMapping().getCopy();

        // Copies n into the copy graph, carrying over its x of 70 but giving it a distinct view
        // object.
        Node2 c = graph.getMapping().createNode(copy, n);

        assertSame(copy, c.getGraph());
        assertEquals(70, copy.getX(c), 0);
        assertNotSame(graph.getNodeView(n), copy.getNodeView(c));
    }

    @Test
    public void selectionListenersHearOnlyRealChanges() {
        Graph graph = new Graph();
        final List subjects = new ArrayList();
        graph.addSelectionListener(new SelectionListener() {
            public void onGraph2DSelectionEvent(SelectionEvent event) {
                subjects.add(event.getSubject());
            }
        });
        Node2 n = graph.createNode();

        graph.setSelected(n, true);
        // Marking an already selected node changes nothing, so the listener stays at one event.
        graph.mark(n, true);

        assertEquals(1, subjects.size());
        assertSame(n, graph.getSelectedItems().node());
    }

    @Test
    public void aRefusedEdgeLeavesItsViewBehindForNoOtherEdge() {
        Graph graph = new Graph();
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        Node2 c = graph.createNode();
        // b is no longer in the graph, so creating an edge to it must throw.
        graph.removeNode(b);
        EdgeView refused = graph.getDefaultEdgeView().createCopy();
        try {
            graph.createEdge(a, b, refused);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        Edge ac = graph.createEdge(a, c);
        // The view passed with the refused edge must not end up on the next created edge.
        assertNotSame(refused, graph.getEdgeView(ac));
    }
}
