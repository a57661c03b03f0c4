package app.table;

import app.data.GraphMapping;

/**
 * A layouter that copies a chosen part of its graph into the target graph.
 */
abstract class SelectorBase extends AbstractLayouter {
    SelectorBase(PaintContext graph, GraphMapping orig2copy, PaintContext copy) {
        // The arguments pass unchanged to AbstractLayouter.
        super(graph, orig2copy, copy);
    }
}
