package layout;

/** Marker type of package-visible constructors; always passed as null. */
public final class AccessMarker {
    /**
     * Private, so no instance exists and null is the only value passed.
     */
    private AccessMarker() {
    }
}
