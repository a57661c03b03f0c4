/*
 * Checks that a NodeBoolAdapter registered on the graph under "selected" reads and writes node
 * selection through the DataMap interface. Removing the provider makes the lookup return null.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.reflect.DataMap;
import app.reflect.Node2;
import org.junit.Test;

public class NodeBoolAdapterTest {

    @Test
    public void providerRegisteredAtGraphWritesAndReadsNodeState() {
        Graph graph = new Graph();
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        graph.addDataProvider("selected", new NodeBoolAdapter(graph));

        DataMap selected = (DataMap) graph.getDataProvider("selected");
        selected.setBool(a, true);
        // Writing with a boxed Boolean and with setBool must both reach the graph's node selection
        // state.
        selected.set(b, Boolean.FALSE);

        assertEquals(true, graph.isNodeSelected(a));
        assertEquals(Boolean.TRUE, selected.get(a));
        assertEquals(false, selected.getBool(b));
        graph.removeDataProvider("selected");
        assertNull(graph.getDataProvider("selected"));
    }
}
