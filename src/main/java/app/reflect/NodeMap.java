package app.reflect;

/**
 * Data per node.
 */
public interface NodeMap extends DataMap {
}
