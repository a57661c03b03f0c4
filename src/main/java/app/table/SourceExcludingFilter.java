package app.table;

import app.reflect.Visitor;

/**
 * Base filter that accepts every visitor except the source it was built with. The test compares
 * identity, not equals.
 */
abstract class SourceExcludingFilter implements EdgeFilter {

    final Visitor source;
    // excluded and graph: the same graph, under the names the subclasses read
    final Visitor excluded;
    final Visitor graph;

    SourceExcludingFilter(Visitor source) {
        super();

        this.source = source;
        this.excluded = source;
        this.graph = source;
    }

    public boolean accepts(Visitor g) {
        return g != source;
    }
}
