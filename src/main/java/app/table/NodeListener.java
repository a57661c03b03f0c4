package app.table;

import app.reflect.Edge;
import app.reflect.Visitor;

/**
 * Add and remove both pass the same edge, so the visitor cannot tell them apart.
 */
class NodeListener extends BaseListener {
    Edge node;
    Visitor owner;
    
    NodeListener(Visitor toNode, Edge fromEdge) {
        node = fromEdge;
        owner=toNode;
    }

    public void onAdd() {
				owner.visit(node);
			}

    public void onRemove() {
				owner.visit(node);
			}
}
