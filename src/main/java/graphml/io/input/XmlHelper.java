package graphml.io.input;

import org.w3c.dom.Node;

/** DOM helper; see a.i.a.d.DomUtil. */
public final class XmlHelper {
    /**
     * Holds only static helpers; never instantiated.
     */
    private XmlHelper() {
    }

    /** The first child element with that local name and namespace, else null. */
    public static Node findChild(Node parent, String localName, String namespaceURI) {
        return a.i.a.d.DomUtil.getChildElement(parent, localName, namespaceURI);
    }
}
