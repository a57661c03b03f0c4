package graphml.io.output;

/** The XML writer under the realizer serializers' name; all calls chain. */
public interface GraphmlWriter extends a.i.a.output.XmlWriter {
    /**
     * In GraphmlOutput's writer a null namespace URI means the GraphML namespace, not the empty
     * one.
     */
    GraphmlWriter startElement(String localName, String namespaceURI);

    GraphmlWriter writeAttribute(String name, double value);

    GraphmlWriter writeAttribute(String name, boolean value);

    GraphmlWriter writeAttribute(String name, int value);

    GraphmlWriter writeStringAttribute(String name, String value);

    GraphmlWriter endElement();

    /** Writes escaped character data into the current element. */
    void writeText(String text);
}
