package a.util;

/**
 * Logging as the GraphML handlers call it.
 */
public final class Log extends app.util.Log {
    private Log() {
    }

    /**
     * Forwards to the inherited warning method, under the name the GraphML handlers call.
     */
    public static void warn(String message) {
        warning(message);
    }
}
