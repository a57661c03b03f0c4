package a.i.a.d;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** DOM navigation helpers. */
public final class DomUtil {
    /**
     * Static helpers only; no instances.
     */
    private DomUtil() {
    }

    /** The first child element with that local name and namespace, else null. */
    public static Element getChildElement(Node parent, String localName, String namespaceURI) {
        // Only direct children are searched, in document order; grandchildren are never matched.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // A null namespaceURI matches any namespace. Nodes from a non-namespace-aware DOM have
            // a null local name and never match.
            if (n instanceof Element && localName.equals(n.getLocalName())
                    && (namespaceURI == null || namespaceURI.equals(n.getNamespaceURI()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The first child that is an element, else null. */
    public static Element getFirstChildElement(Node parent) {
        // Text, comment and other non-element children are skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }
}
