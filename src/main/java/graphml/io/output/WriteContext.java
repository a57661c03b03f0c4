package graphml.io.output;

/** One "write this object" request (an event, not a context): object, writer, context, handled flag. */
public interface WriteContext {
    Object getObject();

    GraphmlWriter getWriter();

    SerializationContext getContext();

    /**
     * True stops the search for further serializers.
     */
    void setHandled(boolean handled);
}
