package app.reflect;

/**
 * Per-item value handed to the cell renderer.
 */
public interface RenderMap extends DataMap {
}
