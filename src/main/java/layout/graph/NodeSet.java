package layout.graph;

import app.reflect.Node;

/**
 * The set of nodes taking part in the current routing run.
 */
public interface NodeSet {
    boolean containsNode(Node node);
}
