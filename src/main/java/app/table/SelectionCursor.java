/*
 * Fills the cursor base's pending queue from a node iterator, taking one node per pass until
 * something is pending or the nodes run out. The iterator walks the graph's node list forward or
 * backward, or follows a ShadeRule from its start node. Forward mode expands each node, backward
 * mode adds it.
 */
package app.table;

import app.graph.tree.ShadeRule;
import a.reflect.GraphNode;
import a.util.NodeIteration;
import java.util.Iterator;

final class SelectionCursor extends NodeCursorBase {
    private final Iterator nodes;
    private final boolean forward;

    SelectionCursor(Graph r, ShadeRule rule,int which,boolean f) {
        // findStart sits in both branches, but only the branch chosen by f is evaluated, so it
        // runs once.
        this(r,f ? rule.forwardFrom(rule.findStart(r)) : rule.backwardFrom(rule.findStart(r)),which,f);
    }

    SelectionCursor(Graph r,int which,boolean f) {
        this(r,f ? NodeIteration.forward(r.getNodeList()) : NodeIteration.backward(r.getNodeList()),which,f);
    }

    private SelectionCursor(Graph r,Iterator c,int which,boolean f) {
        super(r,which);
        this.nodes = c;
        this.forward = f;
    }

    void iterate() {
        boolean flag = NodeView.debug;
        while(pending.isEmpty() && nodes.hasNext()) {
            GraphNode node = (GraphNode)nodes.next();
            if(forward) {
                expand(node);
                if(!flag) continue;
            }
            add(node);
            if(flag) break;
        }
    }
}
