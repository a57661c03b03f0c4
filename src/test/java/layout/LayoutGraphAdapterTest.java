/*
 * Checks LayoutGraphAdapter: it copies a Graph and maps nodes between copy and original. Provider
 * lookups for copied nodes are answered by the original's provider with the original node, node
 * maps are translated, and layout data carries the original sizes. A provider added to the copy
 * under the same key replaces the forwarded one.
 */
package layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.reflect.DataMap;
import app.reflect.Node2;
import app.table.Graph;
import app.util.DataProviderAdapter;
import app.util.MapFactory;
import org.junit.Test;

public class LayoutGraphAdapterTest {
    @Test
    public void theCopyAnswersTheOriginalsProvidersForItsItems() {
        final Graph graph = new Graph();
        final Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        graph.getNodeRealizer(b).setSize(50, 70);
        // Answers only for the original a: "a" and true for it, null and false for anything else.
        // A non-null answer for ca therefore proves the copy passed a.
        graph.addDataProvider("k", new DataProviderAdapter() {
            public Object get(Object o) {
                return o == a ? "a" : null;
            }

            public boolean getBool(Object o) {
                return o == a;
            }
        });
        // Maps b to a on the originals; mapNodes must turn this into cb to ca.
        DataMap parents = MapFactory.createMap();
        parents.set(b, a);

        LayoutGraphAdapter copy = new LayoutGraphAdapter(graph);
        Node2 ca = (Node2) copy.getCopy(a);
        Node2 cb = (Node2) copy.getCopy(b);
        assertSame(b, copy.getOriginal(cb));
        assertEquals("a", copy.getDataProvider("k").get(ca));
        assertTrue(copy.getDataProvider("k").getBool(ca));
        assertFalse(copy.getDataProvider("k").getBool(cb));
        assertSame(ca, copy.mapNodes(parents).get(cb));
        // b was sized 50x70, and the copy's layout data reports height 70 for cb.
        assertEquals(70, copy.getLayoutData().getNodeLayout(cb).getHeight(), 0);
        // the copy's own provider wins
        copy.addDataProvider("k", MapFactory.createMap());
        assertEquals(null, copy.getDataProvider("k").get(ca));
    }
}
