/*
 * Layout task whose state is made straight from the graph data, with no padding or image step.
 * Like the bounds variant, its first constructor takes both data maps and both port maps from a
 * LayoutParams that doubles as the scale callback.
 */
package app.table;

import app.data.DataMap;
import app.data.EdgeMap;
import app.data.Scalable;

/**
 * Task whose layout state is built directly from the graph data.
 */
class NodeLayoutTask extends AbstractLayoutTask {

	/**
	 * Creates a new instance.
	 */
	NodeLayoutTask(GraphData data, PaintContext graph,
			LayoutParams params, Scheduler scheduler, long time,
			ContentBounds strategy,Canvas hint
			) {
		this(data, graph,
				LayoutParams.getSourceMap(params),
				LayoutParams.getTargetMap(params),
				LayoutParams.getSourcePorts(params),
				LayoutParams.getTargetPorts(params),
				params,
				scheduler, time, strategy, hint);
	}

	/**
	 * Creates a new instance.
	 */
	NodeLayoutTask(GraphData data, PaintContext graph, DataMap sourceMap, DataMap targetMap,
			EdgeMap edgeMapA, EdgeMap edgeMapB, Scalable callback, Scheduler scheduler,
			long time, ContentBounds strategy, Canvas hint) {
		super(data, graph, sourceMap, targetMap, edgeMapA, edgeMapB, callback, scheduler, time, strategy, hint);
	}

	/** 
	 * {@inheritDoc}
	 */
	public void execute() {
		// Each run creates a new state, fills its slots before the graph and the optional strategy
		// get it, and calls the base execute last.
		state = new LayoutState(graphData);
		updateState(state);
		graph.addState(state);
		if (strategy != null)
			strategy.addEdge(state);
		super.execute();
	}

}
