package app.table;

import a.copy.CopyFactory;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.Visitor;

/**
 * Copy factory part that makes copied nodes and edges as plain elements of the target graph;
 * wrap lends it to another factory that keeps the graph type and setup.
 */
class DelegatingFactory {
    Node2 makeNode(Visitor target, Node2 original) {
        // The original is not read, so the new node gets none of its data here.
        return target.createNode();
    }

    Edge makeEdge(Visitor target, Node2 source, Node2 targetNode, Edge original) {
        // source and targetNode must already be nodes of target.
        return target.createEdge(source, targetNode);
    }

    CopyFactory wrap(CopyFactory inner) {
        return new FactoryWrapper(this, inner);
    }
}
