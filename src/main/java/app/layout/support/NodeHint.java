package app.layout.support;

/** Per-node hints telling the layout whether a node is selected; GroupHint extends it. */
public class NodeHint {
    public static final Object SELECTED = "SELECTED";
    public static final Object UNSELECTED = "UNSELECTED";

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    NodeHint() {
    }
}
