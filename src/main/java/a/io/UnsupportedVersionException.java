package a.io;

import java.io.IOException;

/** A stream holds a version this reader does not know. */
public class UnsupportedVersionException extends IOException {
    public UnsupportedVersionException() {
        // The message is fixed and names no version.
        super("unsupported version");
    }
}
