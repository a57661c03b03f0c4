package app.table;

/**
 * Hit test for a node realizer's hot spots.
 */
public interface HotSpotHitTest {
    /** The position code of the handle at (x, y), or 8 when none is hit. */
    byte getHandleAt(NodeView node, double x, double y);
}
