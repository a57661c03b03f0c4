package app.graph.layout;

import app.table.Graph;

/** Creates the parser (a GraphParser) for the inner graph of a folder node. */
public interface NodeFactory {
    /**
     * innerGraph is the graph the returned parser fills.
     */
    ElementParser createParser(Graph innerGraph, NodeLayoutApplier outerContext);
}
