package app.table;

/**
 * Paints a node realizer's hot spots (resize handles); the hot-spot part type i4 under its
 * readable name.
 */
public interface HotSpotPainter extends i4 {
}
