/*
 * Runs a NodeLayoutTask that animates a node from its current frame to a target frame through a
 * Scheduler. The test checks that a LayoutState holding the target frames is registered on the
 * graph during the animation, and that it is gone once the node has reached the target.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.reflect.Node2;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class LayoutTaskTest {
    @Test
    public void nodesMoveFromSourceToTargetWhileTheStateIsRegistered() throws Exception {
        final Graph graph = new Graph();
        final Node2 n = graph.createNode();
        graph.setLocation(n, 0, 0);
        final Map frames = new HashMap();
        // The target frame is 60 by 40 at (100, 50); the node starts at (0, 0).
        frames.put(n, new Rectangle2D.Double(100, 50, 60, 40));
        GraphData data = new GraphData() {
            public Rectangle getBounds() {
                return graph.getBounds();
            }
        };
        Scheduler scheduler = new Scheduler();
        final NodeLayoutTask task = new NodeLayoutTask(data, graph, new LayoutParams(graph, frames, Collections.EMPTY_MAP),
            scheduler, 100, null, null);

        // The animation ticks on the event thread, so none comes between the start and these checks.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                task.execute();
                // Right after execute, the graph holds one LayoutState whose second value is the
                // frames map itself, and the node has not moved yet.
                assertEquals(1, graph.getStates().size());
                assertSame(frames, LayoutState.values((LayoutState) graph.getStates().get(0))[1]);
                assertEquals(0, graph.getNodeView(n).getX(), 0);
            }
        });

        // Polls every 20 ms, up to 100 times (about 2 seconds), until the scheduler stops playing.
        for (int i = 0; i < 100 && scheduler.isPlaying(); i++) {
            Thread.sleep(20);
        }
        // An empty task queued on the event thread returns only after earlier queued work, so the
        // last animation tick has run before the checks.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // The node ends at the target x and height, and the state has been removed from the graph.
        assertEquals(100, graph.getNodeView(n).getX(), 0);
        assertEquals(40, graph.getNodeView(n).getHeight(), 0);
        assertEquals(0, graph.getStates().size());
    }
}
