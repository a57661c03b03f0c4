package app.reflect;

/**
 * Renderer of node cells.
 */
public interface NodeRenderer {
}
