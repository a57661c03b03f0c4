package app.reflect;

/**
 * Receives the GraphEvents a graph fires.
 */
public interface GraphListener {
    void onGraphEvent(GraphEvent event);
}
