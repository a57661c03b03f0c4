package a.i.a.d;

/** Turns the XML nodes it recognises into objects. */
public interface DeserializationHandler {
    /**
     * Throws ReadException when a node it takes cannot be read.
     */
    void handle(DeserializationEvent event) throws ReadException;
}
