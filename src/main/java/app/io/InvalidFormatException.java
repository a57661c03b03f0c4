package app.io;

import java.io.IOException;

/** Stream data in a format or version that cannot be read. */
public class InvalidFormatException extends IOException {
    /**
     * Carries no message, so getMessage returns null.
     */
    public InvalidFormatException() {
    }
}
