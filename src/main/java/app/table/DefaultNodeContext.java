package app.table;

/** Default per-node context created by the GraphML element factory. */
public class DefaultNodeContext implements a.i.a.NodeContext {
}
