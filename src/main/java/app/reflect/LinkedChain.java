package app.reflect;

/**
 * List of grid lanes (columns or rows) with index access.
 */
public class LinkedChain extends ObjectList {
    ListCell createCell(Object o) {
        // Every cell is a ChainNode, which keeps the casts in firstNode and ChainNode.next valid.
        return new ChainNode(o);
    }

    /** First cell, or null. */
    public ChainNode firstNode() {
        return (ChainNode) head;
    }

    /** Removes and returns the element at the index. */
    public Object remove(int index) {
        // The exception message is the offending index.
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        ListCell c = head;
        // Walks from the head, so a removal costs index steps.
        for (int i = 0; i < index; i++) {
            c = c.succ;
        }
        return removeCell(c);
    }
}
