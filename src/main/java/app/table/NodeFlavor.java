package app.table;

import app.reflect.NodeList;
import java.awt.datatransfer.DataFlavor;

/**
 * The data flavor of node lists moved by drag and drop.
 */
public final class NodeFlavor {
    /**
     * The representation class is NodeList, so a transferable must hand out a NodeList for this
     * flavor.
     */
    private static final DataFlavor FLAVOR = new DataFlavor(NodeList.class, "Graph nodes");

    private NodeFlavor() {
    }

    public static DataFlavor getDataFlavor() {
        return FLAVOR;
    }
}
