/*
 * Static logging helpers that all write to one java.util.logging logger named app.
 */
package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logging through java.util.logging.
 */
public class Log {
    private static final Logger LOGGER = Logger.getLogger("app");

    protected Log() {
    }

    public static void debug(String message) {
        LOGGER.fine(message);
    }

    public static void warning(String message) {
        LOGGER.warning(message);
    }

    /** Level 0 is debug, 1 info, 2 and above warning. */
    public static void log(Object source, int level, String message) {
        // Example: level 1 maps to INFO, 5 to WARNING, and 0 or any negative value to FINE.
        Level l = level >= 2 ? Level.WARNING : (level == 1 ? Level.INFO : Level.FINE);
        // A non-null source adds its class name as prefix, not the object's own text.
        LOGGER.log(l, (source == null ? "" : source.getClass().getName() + ": ") + message);
    }

    public static void log(Throwable error) {
        LOGGER.log(Level.WARNING, String.valueOf(error), error);
    }
}
