package app.reflect;

/**
 * Unchecked error that the hidden-strings helpers catch and rethrow unchanged: a plain stand-in.
 */
public class WrappedError extends RuntimeException {

    /**
     * Carries no message and no cause.
     */
    public WrappedError() {
    }
}
