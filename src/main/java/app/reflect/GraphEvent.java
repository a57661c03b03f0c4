package app.reflect;

import java.util.EventObject;

/**
 * A change of a graph: a type code and the element concerned.
 */
public class GraphEvent extends EventObject {
    public static final int NODE_CREATED = 0;
    public static final int EDGE_CREATED = 1;
    public static final int NODE_REMOVED = 2;
    public static final int EDGE_REMOVED = 3;
    public static final int NODE_REINSERTED = 4;
    public static final int EDGE_REINSERTED = 5;
    /** A node's state (such as its selection) changed; the data is the node. */
    public static final int NODE_CHANGED = 6;
    public static final int EDGE_CHANGED = 7;
    /** A batch of changes begins; batches nest. */
    public static final int BATCH_BEGIN = 12;
    /**
     * Codes 8 to 11 are not defined here. Batches nest, so only the END matching the first BEGIN
     * closes the outermost batch.
     */
    public static final int BATCH_END = 13;

    private final int type;
    private final Object data;

    /**
     * The graph is the event source; data is the element the type code concerns.
     */
    public GraphEvent(Visitor graph, int type, Object data) {
        super(graph);
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
