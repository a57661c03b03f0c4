package app.reflect;

/**
 * The member nodes collected for one group while a file is read; a node list.
 */
public class PortLayout extends ObjectList {
    public PortLayout() {
    }

    public PortLayout(ElementIterator cursor) {
        super(cursor);
    }

    /**
     * Fresh cursor over a copy of the member nodes taken at call time.
     */
    public NodeCursor nodes() {
        return new ArrayCursor(toArray());
    }
}
