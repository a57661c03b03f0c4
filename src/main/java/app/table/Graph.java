package app.table;

/**
 * The graph with realizers that views show and actions edit; the class to instantiate. Its
 * behaviour is in PaintContext (Graph extends Graph2D extends PaintContext).
 */
public class Graph extends Graph2D {
    public PaintContext createGraph() {
        // Graphs made through createGraph are of this same class.
        return new Graph();
    }
}
