package app.table;

import app.reflect.Visitor;

/**
 * Base filter that accepts every visitor except the source it was built with. The test compares
 * identity, not equals.
 */
abstract class SourceExcludingFilter implements EdgeFilter {

    final Visitor source;

    SourceExcludingFilter(Visitor source) {
        super();

        this.source = source;
    }

    public boolean accepts(Visitor g) {
        return g != source;
    }
}
