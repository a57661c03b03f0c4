package app.table;

/**
 * The graph with realizers as the snap tool's handle methods name it; see PaintContext.
 */
public abstract class Graph2D extends PaintContext {
}
