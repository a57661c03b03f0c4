package layout.grouping;

import app.reflect.Node2;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Group structure of a layout graph: which nodes are group nodes.
 */
public class Grouping {
    private final Set groupNodes;

    public Grouping(Collection groupNodes) {
        // The collection is copied, so later changes to it leave the grouping unchanged.
        this.groupNodes = new HashSet(groupNodes);
    }

    public boolean isGroupNode(Node2 node) {
        return groupNodes.contains(node);
    }
}
