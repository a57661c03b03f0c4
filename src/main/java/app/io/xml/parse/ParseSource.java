package app.io.xml.parse;

import org.w3c.dom.Node;

/** A read event: the DOM node to convert, its context and the resulting value. */
public interface ParseSource {
    Node getNode();

    /**
     * Converters call this only for a node they recognise.
     */
    void setValue(Object value);

    ParseContext getParseContext();
}
