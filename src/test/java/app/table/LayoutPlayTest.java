package app.table;

import static org.junit.Assert.assertEquals;

import app.reflect.Edge;
import app.reflect.Node2;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Map;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class LayoutPlayTest {
    @Test
    public void aLayoutResultIsSetAtOnceOrPlayedByATask() throws Exception {
        final Graph graph = new Graph();
        final Node2 n = graph.createNode();
        Edge e = graph.createEdge(n, graph.createNode());
        Map ports = Collections.singletonMap(e, new Point[] {new Point(0, 15), new Point(0, -15)});
        // no showing view: at once
        graph.playLayout(Collections.singletonMap(n, new Rectangle2D.Double(100, 50, 30, 30)), ports, 1000, false);
        assertEquals(100, graph.getNodeView(n).getX(), 0);
        assertEquals(15, graph.getEdgeView(e).getSourcePoint().getY(), 0);

        // as played on a showing view: the task's state is over the graph until the node arrives
        Scheduler scheduler = new Scheduler();
        final LayoutParams params = new LayoutParams(graph,
                Collections.singletonMap(n, new Rectangle2D.Double(200, 50, 30, 30)), ports);
        SwingUtilities.invokeAndWait(() ->
                new NodeLayoutTask(graph, graph, params, scheduler, 100, null, null).execute());
        assertEquals(1, graph.getStates().size());
        for (int i = 0; i < 100 && scheduler.isPlaying(); i++) {
            Thread.sleep(20);
        }
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(0, graph.getStates().size());
            assertEquals(200, graph.getNodeView(n).getX(), 0);
        });
    }
}
