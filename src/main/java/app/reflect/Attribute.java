package app.reflect;

/**
 * A value registered under a key at a graph; every DataProvider is one.
 */
public interface Attribute {
}
