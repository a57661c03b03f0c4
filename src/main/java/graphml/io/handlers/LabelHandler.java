package graphml.io.handlers;

import org.w3c.dom.Element;

/** The node-label handler LabelElementHandler proposes for NodeLabel elements. */
class LabelHandler extends NodeLabelHandler {
    boolean canHandle(Element element) {
        // Matches only NodeLabel elements in ReaderUtil.NS, and rejects null.
        return element != null && "NodeLabel".equals(element.getLocalName()) && ReaderUtil.NS.equals(element.getNamespaceURI());
    }
}
