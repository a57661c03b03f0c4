package app.reflect;

/**
 * A cell of a LinkedChain.
 */
public class ChainNode extends ListCell {
    ChainNode(Object data) {
        super(data);
    }

    /** The following cell, or null. */
    public ChainNode next() {
        // The cast holds because LinkedChain creates only ChainNode cells.
        return (ChainNode) succ;
    }

    public Object getData() {
        return data;
    }
}
