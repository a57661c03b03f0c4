package app.model;

/**
 * Opaque view of a graph, handed from EdgeBuilder to the edit copier.
 */
public interface ViewContext {
}
