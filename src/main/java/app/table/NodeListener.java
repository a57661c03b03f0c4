/*
 * Reports both additions and removals of one edge by visiting it with the same visitor, so the
 * visitor cannot tell the two events apart.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.Visitor;

class NodeListener extends BaseListener {
    Edge edge;
    Visitor owner;
    
    NodeListener(Visitor owner, Edge edge) {
        this.edge = edge;
        this.owner=owner;
    }

    public void onAdd() {
				owner.visit(edge);
			}

    public void onRemove() {
				owner.visit(edge);
			}
}
