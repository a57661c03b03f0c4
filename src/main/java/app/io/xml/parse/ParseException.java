package app.io.xml.parse;

/** Failure while converting XML to values. */
public class ParseException extends a.i.a.d.ReadException {
    /**
     * The message goes to ReadException unchanged.
     */
    public ParseException(String message) {
        super(message);
    }
}
