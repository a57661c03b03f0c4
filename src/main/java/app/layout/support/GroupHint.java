package app.layout.support;

/** Same hints as NodeHint, for group-aware layouts. */
public final class GroupHint extends NodeHint {
    /**
     * Private, so the class is never instantiated; only its inherited constants are used.
     */
    private GroupHint() {
    }
}
