package app.table;

import app.graph.layout2.LayoutNode;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Consumer;

/**
 * Adds to the list of a SelectionAction run each node of a hierarchy walk that is not listed yet
 * and whose view holds content the action may clear (labels, segments, table parts).
 */
final class GroupCollector implements Consumer {
    private final ArrayList nodes;
    private final HashSet listed;

    GroupCollector(SelectionAction action, ArrayList nodes) {
        this.nodes = nodes;
        // Seeded with the nodes already listed, so add() returns false for those and for a node
        // the walk reaches a second time.
        this.listed = new HashSet(nodes);
    }

    public void accept(Object o) {
        Node2 node = (Node2) o;
        // Only graphs that are a PaintContext have node views; in any other graph the node is
        // skipped.
        NodeView v = node.getGraph() instanceof PaintContext ? ((PaintContext) node.getGraph()).getNodeView(node) : null;
        if (v != null && (v.getLabelCount() > 0 || v.getSegmentCount() > 0 || v instanceof LayoutNode) && listed.add(node)) {
            nodes.add(node);
        }
    }
}
