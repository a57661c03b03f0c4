package app.graph.layout2;

import app.layout.grid.Grid;

/** ItemAccessor over the rows of a Grid: the same as GraphNodeAccessor. */
final class NodeGraphAccessor extends GraphNodeAccessor {

    NodeGraphAccessor(Grid grid) {
        // No overrides; all behaviour comes from GraphNodeAccessor.
        super(grid);
    }
}
