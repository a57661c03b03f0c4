package a.i.a.d;

/** Asks listeners for the handler of an XML element; the first handler set wins. */
public interface HandlerQuery {
    org.w3c.dom.Element getElement();

    /**
     * True once a handler is set; later handlers then have no effect.
     */
    boolean isHandled();

    void setHandler(DeserializationHandler handler);
}
