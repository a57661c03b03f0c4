package app.table;

import app.reflect.NodeList;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

final class GraphTransferable implements Transferable {
    private NodeList nodes;

    GraphTransferable(NodeList nodes) {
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
        if(df != NodeFlavor.getDataFlavor()) throw new UnsupportedFlavorException(df);
        else return nodes;
    }
}
