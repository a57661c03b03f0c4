package app.table;

import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.Visitor;

/**
 * Edit record of edges bound to one graph; the edge counterpart of EditAction.
 */
abstract class EdgeVisitor extends SourceExcludingFilter {
    /**
     * All the add methods end up here, in call order.
     */
    final EdgeList edgeEdits = new EdgeList();

    EdgeVisitor(Visitor graph) {
        super(graph);
    }

    EdgeVisitor(Visitor graph, Edge edit) {
        super(graph);
        // The edit given to the constructor is recorded first.
        edgeEdits.add(edit);
    }

    void add(Edge edit) {
        edgeEdits.add(edit);
    }

    void addEdgeEdit(Edge edit) {
        add(edit);
    }

    void accept(Edge edit) {
        add(edit);
    }
}
