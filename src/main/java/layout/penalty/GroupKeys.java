package layout.penalty;

/** Property keys of Group; both hold a List of app.reflect.Node. */
public final class GroupKeys {
    /** Nodes inside the region. */
    public static final Object CHILD_NODES = "CHILD_NODES";
    /** Nodes the path touches in the region. */
    public static final Object PATH_NODES = "PATH_NODES";

    private GroupKeys() {
    }
}
