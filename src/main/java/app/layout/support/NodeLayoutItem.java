package app.layout.support;

/** Node entry of layout support data. */
public class NodeLayoutItem extends LayoutItem {
    /**
     * Adds no state; only the type tells node entries from port entries.
     */
    public NodeLayoutItem(Object userData) {
        super(userData);
    }
}
