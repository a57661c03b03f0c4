package app.table;

/** A node realizer with named style properties (NodeRealizer). */
public interface ExtendedNode {
    /**
     * The style value stored under key for this realizer.
     */
    Object getProperty(String key);
}
