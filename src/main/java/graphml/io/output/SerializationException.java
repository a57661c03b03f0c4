package graphml.io.output;

import a.i.a.output.WriteException;

/** Failure while writing a realizer or label model. */
public class SerializationException extends WriteException {
    public SerializationException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as cause so its stack trace stays attached.
     */
    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
