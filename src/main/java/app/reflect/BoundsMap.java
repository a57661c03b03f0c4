package app.reflect;

/**
 * Node to its bounds while dragging.
 */
public interface BoundsMap extends NodeMap {
}
