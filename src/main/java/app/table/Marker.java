package app.table;

/** Marker parameter of package-only constructors. */
final class Marker {
    /**
     * No instance can exist, so the only value a caller can pass is null.
     */
    private Marker() {
    }
}
