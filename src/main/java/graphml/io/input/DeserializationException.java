/*
 * Checked failure raised while reading a realizer; both constructors pass straight to
 * ReadException, and the second keeps the cause.
 */
package graphml.io.input;

import a.i.a.d.ReadException;

/** Failure while reading a realizer. */
public class DeserializationException extends ReadException {
    public DeserializationException(String message) {
        super(message);
    }

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
