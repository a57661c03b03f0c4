/*
 * Presents the chains held in a graph's item labels as one flat cursor: an outer item iterator
 * picks a label, and an inner cursor taken from a non-empty label supplies the current Chain. The
 * constructor positions the cursor with seekNext. Each later move either steps the inner cursor or
 * goes back to the outer scan to find another non-empty label. hasNext only reports whether
 * current is non-null, and remove is unsupported.
 */
package app.table;

import app.reflect.ItemIterator;

class ChainIterator implements Cursor {
    ItemIterator outerIter;
    /**
     * Cursor over the label found by the last successful outer scan; it stays null until some
     * label has a size above zero, and retreat and seekPrevious dereference it.
     */
    Cursor innerIter;
    Chain current;
    Graph source;


    ChainIterator(Graph g) {
        source = g;
        outerIter = g.nodeIterator();
        seekNext();
    }

    public Object nextValue() {
        return current;
    }

    public Chain getCurrent() {
        return current;
    }

    /**
     * Restarts the outer scan from rewind and stops at the first non-empty label; empty labels
     * leave current null.
     */
    public void seekNext() {
        // When this flag is set, the scan gives up after the first empty label instead of trying
        // the next one.
        boolean endOfList = NodeView.flag;
        outerIter.rewind();
        while (outerIter.hasNext()) {
            Label col = source.labelOf(outerIter.edge());
            try {
                if (col.size() > 0) {
                    innerIter = col.iterator();
                    current = innerIter.getCurrent();
                    return;
                }
                current = null;
            } catch (UnsupportedOperationException e) {
                throw e;
            }
            outerIter.advance();
            if (endOfList) {
                return;
            }
        }
    }

    /**
     * Runs the same scan as seekNext, restarting from rewind on every call, but steps the fresh
     * label cursor once before reading it, so current becomes the element after that label's first
     * one.
     */
    public void advance() {
        boolean endOfList = NodeView.flag;
        outerIter.rewind();
        while (outerIter.hasNext()) {
            Label col = source.labelOf(outerIter.edge());
            try {
                if (col.size() > 0) {
                    innerIter = col.iterator();
                    innerIter.advance();
                    current = innerIter.getCurrent();
                    return;
                }
                current = null;
            } catch (UnsupportedOperationException e) {
                throw e;
            }
            outerIter.advance();
            if (endOfList) {
                return;
            }
        }
    }

    /**
     * Steps the inner cursor back first, and if it still has an element, that element becomes
     * current. Otherwise the outer iterator steps back and earlier labels are tried, taking the
     * first element of the first non-empty one; if none is left, current ends null. Needs
     * innerIter set, so some earlier scan must have found a non-empty label.
     */
    public void retreat() {
        boolean endOfList = NodeView.flag;
        try {
            innerIter.retreat();
            if (innerIter.hasNext()) {
                try {
                    current = innerIter.getCurrent();
                    if (!endOfList) {
                        return;
                    }
                } catch (UnsupportedOperationException ex) {
                    throw ex;
                }
            }
        } catch (UnsupportedOperationException ex) {
            try {
                throw ex;
            } catch (UnsupportedOperationException ex2) {
                throw ex2;
            }
        }
        try {
            outerIter.back();
        } catch (UnsupportedOperationException ex) {
            throw ex;
        }
        while (outerIter.hasNext()) {
            Label col = source.labelOf(outerIter.edge());
            try {
                // With the flag set, the loop returns before checking any label, leaving current
                // as the inner step set or left it.
                if (endOfList) return;
                if (col.size() > 0) {
                    innerIter = col.iterator();
                    current = innerIter.getCurrent();
                    return;
                }
                outerIter.back();
            } catch (UnsupportedOperationException ex) {
                try {
                    throw ex;
                } catch (UnsupportedOperationException ex2) {
                    throw ex2;
                }
            }
            if (endOfList) break;
        }
        current = null;
    }

    /**
     * Mirrors retreat in the forward direction: inner seekPrevious first, then the outer iterator
     * advances. The next non-empty label's cursor is stepped once, as in advance, before its
     * element becomes current; current is null when no label remains.
     */
    public void seekPrevious() {
        boolean endOfList = NodeView.flag;
        try {
            innerIter.seekPrevious();
            if (innerIter.hasNext()) {
                try {
                    current = innerIter.getCurrent();
                    if (!endOfList) {
                        return;
                    }
                } catch (UnsupportedOperationException ex) {
                    throw ex;
                }
            }
        } catch (UnsupportedOperationException ex) {
            try {
                throw ex;
            } catch (UnsupportedOperationException ex2) {
                throw ex2;
            }
        }
        try {
            outerIter.advance();
        } catch (UnsupportedOperationException ex) {
            throw ex;
        }
        while (outerIter.hasNext()) {
            Label col = source.labelOf(outerIter.edge());
            try {
                if (endOfList) return;
                if (col.size() > 0) {
                    innerIter = col.iterator();
                    innerIter.advance();
                    current = innerIter.getCurrent();
                    return;
                }
                outerIter.advance();
            } catch (UnsupportedOperationException ex) {
                try {
                    throw ex;
                } catch (UnsupportedOperationException ex2) {
                    throw ex2;
                }
            }
            if (endOfList) break;
        }
        current = null;
    }

    public boolean hasNext() {
        try {
            return current != null;
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    public int remove() {
        throw new UnsupportedOperationException();
    }
}
