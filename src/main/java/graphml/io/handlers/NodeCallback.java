package graphml.io.handlers;

/** Visitor of the element children of a table element; false stops the visit. */
interface NodeCallback {
    /**
     * Returning false ends the visit of the remaining siblings.
     */
    boolean handle(org.w3c.dom.Node child);
}
