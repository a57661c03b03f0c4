package a.i.a.d;

import a.i.a.NodeContext;
import app.reflect.Edge;
import app.reflect.Node2;

/** Creates the nodes and edges of the graph being read. */
public interface GraphElementFactory {
    Node2 createNodeRealizer(ReadContext context);

    /**
     * Each context is the one createNodeContext returned for that end node.
     */
    Edge createEdgeRealizer(ReadContext context, Node2 source, NodeContext sourceContext, Node2 target, NodeContext targetContext);

    /**
     * Created once per node and handed back for each edge at that node.
     */
    NodeContext createNodeContext(ReadContext context, Node2 node);
}
