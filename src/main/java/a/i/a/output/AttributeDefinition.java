/*
 * Holds one immutable name, namespace and value triple, which the GraphML key writer adds to a key
 * definition as an extra attribute.
 */
package a.i.a.output;

/** One extra attribute of a GraphML key definition. */
public class AttributeDefinition {
    private final String localName, namespaceURI, value;

    public AttributeDefinition(String localName, String namespaceURI, String value) {
        this.localName = localName;
        this.namespaceURI = namespaceURI;
        this.value = value;
    }

    public String getLocalName() {
        return localName;
    }

    public String getNamespaceURI() {
        return namespaceURI;
    }

    public String getValue() {
        return value;
    }
}
