package app.graph.layout;

/** Port constraint handed to EdgeEndpointWriter; it carries no data of its own. */
public class PortConstraint {
}
