/*
 * Wraps any reading failure, optionally with its underlying cause.
 */
package a.i.a.d;

/** Failure while reading GraphML. */
public class ReadException extends Exception {
    public ReadException(String message) {
        super(message);
    }

    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
