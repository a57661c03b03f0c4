package app.table;

import java.awt.RenderingHints;

/**
 * The rendering-hint key under which LayerPainter hands its overlay to the edges it paints.
 */
public final class OverlayHints {
    public static final RenderingHints.Key KEY = new RenderingHints.Key(7001) {
        public boolean isCompatibleValue(Object v) {
            // null is accepted besides OverlayHint values, so the hint can be set to null.
            return v == null || v instanceof OverlayHint;
        }
    };

    private OverlayHints() {
    }

    public static Object hintFor(PaintContext pc, Overlay ov) {
        return new OverlayHint(pc, ov);
    }
}
