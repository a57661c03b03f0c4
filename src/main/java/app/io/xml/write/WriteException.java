package app.io.xml.write;

/** Failure while writing values as XML. */
public class WriteException extends a.i.a.output.WriteException {
    /**
     * The message goes to the superclass unchanged.
     */
    public WriteException(String message) {
        super(message);
    }
}
