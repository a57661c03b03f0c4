package app.layout.support;

/** An item of layout support data carrying user data. */
public abstract class LayoutItem {
    /**
     * Fixed at construction; subclasses cannot replace it.
     */
    private final Object userData;

    protected LayoutItem(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }
}
