package graphml.io.output;

/** One "write this object" request: object, writer, context, handled flag. */
public interface WriteEvent {
    Object getObject();

    GraphmlWriter getWriter();

    SerializationContext getContext();

    void setHandled(boolean handled);
}
