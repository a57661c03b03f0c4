package app.table;

/**
 * Rendering-hint value pairing an overlay with the graph it was filled for.
 */
public final class OverlayHint {
    private final Object key;

    private final Overlay overlay;

    /**
     * hintFor passes the PaintContext as the key, so it names the graph the overlay was filled
     * for.
     */
    OverlayHint(Object key, Overlay overlay) {
        this.key = key;
        this.overlay = overlay;
    }

    public Object key() {
        return key;
    }

    public Overlay overlay() {
        return overlay;
    }
}
