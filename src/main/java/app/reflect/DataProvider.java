package app.reflect;

/**
 * Read access to data per key (node, edge, graph or any other object).
 */
public interface DataProvider extends a.graph.DataProvider, Attribute {
    boolean getBool(Object key);
}
