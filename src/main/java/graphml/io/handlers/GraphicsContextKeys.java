package graphml.io.handlers;

/** Keys under which the reading code publishes graphics state in the read context. */
public final class GraphicsContextKeys {
    /** The node realizer being read. */
    public static final Object NODE_REALIZER = "y.io.graphml.graph2d.GraphicsContextKeys.NODE_REALIZER";

    /**
     * Only holds constants, so no instance is ever made.
     */
    private GraphicsContextKeys() {
    }
}
