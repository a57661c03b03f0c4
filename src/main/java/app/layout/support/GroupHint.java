package app.layout.support;

/** Same hints as NodeHint, for group-aware layouts. */
public final class GroupHint {
    public static final Object SELECTED = NodeHint.SELECTED;
    public static final Object UNSELECTED = NodeHint.UNSELECTED;

    private GroupHint() {
    }
}
