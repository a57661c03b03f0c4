package app.io.xml.write;

/** A per-object write event: the value, the sink to write to, the context and the handled flag. */
public interface ReadContext {
    Object getValue();

    TextSink getSink();

    WriteContext getWriteContext();

    /**
     * Writers set this once they have written the value.
     */
    void setHandled(boolean handled);
}
