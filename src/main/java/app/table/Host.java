package app.table;

/**
 * A view that hosts the painting of a graph; Canvas is the one implementation.
 */
public interface Host {
}
