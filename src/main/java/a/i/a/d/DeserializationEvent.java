package a.i.a.d;

/** One request to turn an XML node into an object; setting a result ends the request. */
public interface DeserializationEvent {
    org.w3c.dom.Node getXmlNode();

    /**
     * Context for lookups and nested reads while handling this node.
     */
    ReadContext getContext();

    void setResult(Object result);
}
