package graphml.io.handlers;

/** Marker type of a package-only constructor (ParseState). */
final class AccessMarker {
    /**
     * No instance can be created; the type serves as a marker only.
     */
    private AccessMarker() {
    }
}
