package graphml.io.handlers;

/** NodeSerializer for one realizer class under one element name, e.g. ShapeRealizer as "ShapeNode". */
public class SimpleNodeSerializer extends NodeSerializer {
    private final String elementName;
    private final Class type;

    public SimpleNodeSerializer(String elementName, Class type) {
        this.elementName = elementName;
        this.type = type;
    }

    public String getElementName() {
        return elementName;
    }

    /**
     * The realizer class given at construction; it and the element name never change.
     */
    public Class getTableClass() {
        return type;
    }
}
