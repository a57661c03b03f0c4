/*
 * Layout task whose state wraps an image overlay built from the graph data's bounds, padded on
 * every side. Its first constructor pulls the data maps and port maps out of a LayoutParams, which
 * also serves as the scale callback.
 */
package app.table;

import app.data.DataMap;
import app.data.EdgeMap;
import app.data.Scalable;
import java.awt.Rectangle;

/**
 * Task whose layout state is built from an image of the graph data area.
 */
class NodeBoundsLayoutTask extends AbstractLayoutTask {

	/**
	 * Creates a new instance.
	 */
	NodeBoundsLayoutTask(GraphData data, PaintContext graph,
			LayoutParams params, Scheduler scheduler, long time,
			ContentBounds strategy, Canvas hint
	) {
		this(data, graph,
				LayoutParams.getSourceMap(params),
				LayoutParams.getTargetMap(params),
				LayoutParams.getSourcePorts(params),
				LayoutParams.getTargetPorts(params),
				params,
				scheduler, time, strategy, hint
			);
	}

	/**
	 * Creates a new instance.
	 */
	NodeBoundsLayoutTask(GraphData data, PaintContext graph, DataMap sourceMap, DataMap targetMap,
			EdgeMap edgeMapA, EdgeMap edgeMapB, Scalable callback,
			Scheduler scheduler, long time, ContentBounds strategy, Canvas hint
			) {
		super(data, graph, sourceMap, targetMap, edgeMapA, edgeMapB, callback, scheduler, time, strategy, hint);
	}

	@Override		
	public void execute() {
		// Grows a copy, so the rectangle returned by getBounds is left unchanged. Example: 100 by
		// 50 at (0,0) becomes 120 by 70 at (-10,-10).
		final Rectangle bounds = new Rectangle(graphData.getBounds());
		bounds.grow(10, 10);
		ImageOverlay imageOverlay = ImageFactory.createOverlay(graphData, bounds, hint);
		// The state is filled before the graph and the optional strategy see it, and release later
		// removes this same state.
		state = new LayoutState(imageOverlay);
		updateState(state);
		graph.addState(state);
		if (strategy != null)
			strategy.addEdge(state);
		// The base execute runs only after registration is done.
		super.execute();
	}

}
