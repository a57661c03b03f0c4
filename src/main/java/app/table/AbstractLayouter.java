package app.table;

import app.data.GraphMapping;
import app.reflect.Edge;
import app.reflect.Node2;

/**
 * Base class for layout implementations.
 */
abstract class AbstractLayouter extends LayoutBase {

	final GraphBuilder layoutCore;

	/**
	 * Creates a new instance using the specified graph and a transfer map.
	 */
	AbstractLayouter(PaintContext graph, GraphMapping source2target, PaintContext target) {
		// Fixed mode 2 is passed to the base layout.
		super((byte) 2);
		layoutCore = new GraphBuilder(graph, source2target, target);
	}

	/**
	 * Returns the graph this layouter is configured to work on.
	 */
	public PaintContext getGraph() {
		return layoutCore.source;
	}

	public PaintContext getTarget() {
		return layoutCore.target;
	}

	public Node2 getSourceNode(Node2 node) {
		return layoutCore.backwardNode(node);
	}

	public Node2 getTargetNode(Node2 node) {
		return layoutCore.forwardNode(node);
	}

	/**
	 * Maps backward, as getTargetEdge maps forward, like the node methods.
	 */
	public Edge getSourceEdge(Edge edge) {
		return layoutCore.backwardEdge(edge);
	}

	public Edge getTargetEdge(Edge edge) {
		return layoutCore.forwardEdge(edge);
	}

	/**
	 * A new graph clears the builder so no mapping from the old graph remains.
	 */
	void setGraph(PaintContext graph) {
		super.setGraph(graph);
		layoutCore.clear();
	}

}
