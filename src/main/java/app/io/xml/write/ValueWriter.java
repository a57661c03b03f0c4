package app.io.xml.write;

/** Write-side plug-in: writes the event's value and marks it handled when it can. */
public interface ValueWriter {
    /**
     * Leaves the event unhandled when it cannot write the value.
     */
    void write(ReadContext event) throws WriteException;
}
