/*
 * Checks that EdgeHiderStage takes out the edges flagged in the data provider under its hide key
 * while its wrapped layouter runs, then puts them back.
 */
package app.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.Node2;
import app.util.MapFactory;
import org.junit.Test;

public class EdgeHiderStageTest {
    @Test
    public void flaggedEdgesAreHiddenDuringTheCoreLayoutAndRestoredAfter() {
        LayoutGraph g = new LayoutGraph();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Edge kept = g.createEdge(a, b);
        Edge hidden = g.createEdge(b, a);
        final int[] seen = new int[2];
        EdgeHiderStage stage = new EdgeHiderStage(new Layouter() {
            public void doLayout(LayoutGraph graph) {
                // The first call writes slot 0 and each later call writes slot 1. So seen holds
                // the edge count of the run without flags and then of the run with them.
                seen[seen[0] == 0 ? 0 : 1] = graph.edgeCount();
            }

            public boolean canLayout(LayoutGraph graph) {
                return true;
            }
        });
        stage.doLayout(g);
        DataMap flags = MapFactory.createMap();
        flags.setBool(hidden, true);
        // Only the second layout sees the provider, so only that run hides the flagged edge: 2
        // edges, then 1.
        g.addDataProvider(EdgeHiderStage.getEdgeHideKey(), flags);
        stage.doLayout(g);

        assertEquals(2, seen[0]);
        assertEquals(1, seen[1]);
        // Both edges are back in the graph once the stage returns.
        assertTrue(g.contains(hidden) && g.contains(kept) && stage.canLayout(g));
    }
}
