/*
 * Creates graph nodes and edges while reading, using creation properties looked up in the read
 * context. For a node, a supplied realizer comes first. Otherwise a NODE_LAYOUT rectangle places
 * and sizes a new node, and with neither a default node is made. An edge uses a supplied realizer
 * or else a default edge. Every node context is a new DefaultNodeContext.
 */
package graphml.io.handlers;

import app.table.DefaultNodeContext;
import app.table.Graph;
import app.table.Label;
import app.table.NodeView;
import app.reflect.Edge;
import app.reflect.Node2;
import a.i.a.NodeContext;
import a.i.a.d.GraphElementFactory;
import a.i.a.d.ReadContext;
import a.layout.RectangleView2D;

public class RealizerFactory implements GraphElementFactory {

	public Node2 createNodeRealizer(ReadContext context) {
		Graph target = (Graph) context.getGraph();
		// The class for the property lookup is resolved once into classCache and shared with
		// createEdgeRealizer.
		a.i.a.d.d props = (a.i.a.d.d) context.lookup(classCache != null ? classCache : (classCache = loadClass("a.i.a.d.d")));
		NodeView realizer = (NodeView) props.get("y.io.graphml.input.CreationPropertyKeys.REALIZER");
		if (realizer != null) {
			return target.createNode(realizer);
		} else {
			RectangleView2D layout = (RectangleView2D) props.get("y.io.graphml.input.CreationPropertyKeys.NODE_LAYOUT");
			if (layout != null) { 
				// The rectangle's x and y go to createNodeAt, then its width and height to
				// setSize. For example, a rectangle of x 10, y 20, width 30 and height 40 gives a
				// node created at 10, 20 and sized 30 by 40.
				Node2 result = target.createNodeAt(layout.getX(), layout.getY());
				target.setSize(result, layout.getWidth(), layout.getHeight());
			  return result;
		  }
		}
		return target.createDefaultNode();
	}

	public Edge createEdgeRealizer(ReadContext context, Node2 src, NodeContext sourceContext, Node2 tgt, NodeContext targetContext) {
		Graph graph = (Graph) context.getGraph();
		a.i.a.d.d props = (a.i.a.d.d) context.lookup(classCache != null ? classCache : (classCache = loadClass("a.i.a.d.d")));
		// The same REALIZER key serves edges, where its value is cast to Label instead of
		// NodeView.
		Label realizer = (Label) props.get("y.io.graphml.input.CreationPropertyKeys.REALIZER");
		if (realizer != null) {
			return graph.createEdge(src, tgt, realizer);
		}
		return graph.createDefaultEdge(src, tgt);
	}
	
	public NodeContext createNodeContext(ReadContext context, Node2 node) {
		return new DefaultNodeContext();
	}
	
  /** Cached class for {@link a.i.a.d.d} */
  static Class classCache;
  
  /**
   * Resolves a class by its name; a missing class is rethrown as an error.
   */
  static Class loadClass(String classname) {
    try {
      return Class.forName(classname);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
