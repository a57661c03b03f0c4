/*
 * Wraps the selected nodes of a graph in a GraphTransferable and checks which flavors it accepts
 * and what data it hands out for them.
 */
package app.table;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.reflect.NodeList;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import org.junit.Test;

public class GraphTransferableTest {

    @Test
    public void transfersTheSelectedNodes() throws Exception {
        Graph graph = new Graph();
        // One of the two nodes is selected, so the NodeList built below holds only that one.
        graph.setSelected(graph.createNode(), true);
        graph.createNode();
        NodeList nodes = new NodeList(graph.getSelectedItems());
        GraphTransferable t = new GraphTransferable(nodes);

        // an equal flavor, not the offered instance
        DataFlavor flavor = new DataFlavor(NodeList.class, "Graph nodes");
        // The flavor is a fresh instance, so support is decided by flavor equality, not identity.
        assertTrue(flavor != t.getTransferDataFlavors()[0]);
        assertTrue(t.isDataFlavorSupported(flavor));
        assertFalse(t.isDataFlavorSupported(DataFlavor.stringFlavor));
        // The transfer data is the very NodeList passed to the constructor.
        assertSame(nodes, t.getTransferData(flavor));
        try {
            t.getTransferData(DataFlavor.stringFlavor);
            // Reaching this line means no exception was thrown, which fails the test.
            assertTrue(false);
        } catch (UnsupportedFlavorException expected) {
        }
    }
}
