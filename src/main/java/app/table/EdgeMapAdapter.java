package app.table;

import app.data.EdgeMap;

/** Edge map a layout task keeps in place of the given one; a missing map reads as null values. */
class EdgeMapAdapter implements EdgeMap {
    private final EdgeMap wrapped;

    EdgeMapAdapter(AbstractLayoutTask task, EdgeMap wrapped) {
        this.wrapped = wrapped;
    }

    public Object getFirst() {
        // A null map reads as null values instead of throwing.
        return wrapped == null ? null : wrapped.getFirst();
    }

    public Object getSecond() {
        return wrapped == null ? null : wrapped.getSecond();
    }
}
