package app.table;

import app.reflect.NodeList;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * The given nodes (such as a graph's selection) offered for the clipboard or drag and drop in the
 * node flavor.
 */
public final class GraphTransferable implements Transferable {
    private NodeList nodes;

    public GraphTransferable(NodeList nodes) {
        this.nodes = nodes;
    }

    /**
     * The node flavor is the only flavor offered.
     */
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{NodeFlavor.getDataFlavor()};
    }

    public boolean isDataFlavorSupported(DataFlavor df) {
        return NodeFlavor.getDataFlavor().equals(df);
    }

    /**
     * The node list held here is returned as is, not copied.
     */
    public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException {
        if(!isDataFlavorSupported(df)) throw new UnsupportedFlavorException(df);
        else return nodes;
    }
}
