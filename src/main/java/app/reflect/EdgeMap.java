package app.reflect;

/**
 * Data per edge.
 */
public interface EdgeMap extends DataMap {
}
