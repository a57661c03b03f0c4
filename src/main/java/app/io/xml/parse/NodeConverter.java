package app.io.xml.parse;

/** Read-side plug-in that turns the DOM node of a read event into a value. */
public interface NodeConverter {
    /** Sets the source's value when the node is recognised; leaves it untouched otherwise. */
    void transferNode(ParseSource source) throws ParseException;
}
