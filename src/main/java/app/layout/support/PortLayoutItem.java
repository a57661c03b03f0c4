package app.layout.support;

/** Port entry of layout support data. */
public class PortLayoutItem extends LayoutItem {
    /**
     * Adds no state; only the type tells port entries from node entries.
     */
    public PortLayoutItem(Object userData) {
        super(userData);
    }
}
