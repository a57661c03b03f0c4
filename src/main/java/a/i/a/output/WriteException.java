package a.i.a.output;

/** Failure while writing GraphML; root of the write exceptions. */
public class WriteException extends Exception {
    public WriteException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause for the caller.
     */
    public WriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
