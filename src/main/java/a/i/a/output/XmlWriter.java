package a.i.a.output;

/** Streaming XML writer; each call returns the writer for chaining. */
public interface XmlWriter {
    /**
     * AbstractSerializer passes a null namespaceURI for its data elements.
     */
    XmlWriter writeStartElement(String localName, String namespaceURI);

    XmlWriter writeAttribute(String name, String value);

    /**
     * Must pair with writeStartElement, as AbstractSerializer.writeItem does.
     */
    XmlWriter writeEndElement();
}
