/*
 * Holds the maps, callback and optional bounds strategy a layout task needs, and keeps a
 * LayoutState's six value slots filled from them. Subclasses create the state in execute, fill it,
 * and register it with the graph and the strategy. applyScale forwards a scale to the callback and
 * then refreshes the slots. release unregisters the state and sets it to null, so it belongs after
 * execute.
 */
package app.table;

import app.data.DataMap;
import app.data.EdgeMap;
import app.data.Scalable;

/**
 * Base task that keeps a layout state registered with a graph
 * while it runs.
 */
abstract class AbstractLayoutTask extends AbstractTask {

	final GraphData graphData;

	final PaintContext graph;

	final DataMap sourceMap;
	final DataMap targetMap;
	final EdgeMap edgeMapA;
	final EdgeMap edgeMapB;

	final Scalable callback;
	final ContentBounds strategy;
	LayoutState state;
	boolean ready;
	Canvas hint;

	/**
	 * Creates a new instance.
	 */
	AbstractLayoutTask(GraphData data, PaintContext graph, DataMap sourceMap, DataMap targetMap,
			EdgeMap edgeMapA, EdgeMap edgeMapB,
			Scalable callback, Scheduler scheduler,
			long time, ContentBounds strategy, Canvas hint
			) {
		super(scheduler, time);
		this.graphData = data;
		this.graph = graph;
		this.sourceMap = sourceMap;
		this.targetMap = targetMap;
		this.edgeMapA = edgeMapA;

		// The second edge map is wrapped in an adapter that is given this task, so every read
		// through edgeMapB goes through that adapter rather than the passed map.
		this.edgeMapB = new EdgeMapAdapter(this, edgeMapB);
		
		this.callback = callback;
		this.strategy = strategy;
		this.ready = true;
		this.hint = hint;
	}
	

	/**
	 * Scales through the callback first, so the refreshed slots hold values read after scaling;
	 * state must already have been set by execute.
	 */
	public void applyScale(double scale) {
		callback.scale(scale);
		updateState(state);
	}


	/** 
	 * {@inheritDoc}
	 */
	public void release() {
		// Unregisters from the strategy and the graph before clearing state, the reverse of the
		// registration in the subclasses' execute.
		if (strategy != null)
			strategy.removeEdge(state);
		graph.removeState(state);
		state  = null;
		super.release();
	}

	/**
	 * Slots 0 and 1 take the source and target map data, and slots 2 to 5 take the first and
	 * second values of each edge map, so the array from LayoutState.values needs at least six
	 * entries.
	 */
	void updateState(LayoutState state) {
		LayoutState.values(state)[0] = sourceMap.getData();
		LayoutState.values(state)[1] = targetMap.getData();
		LayoutState.values(state)[2] = edgeMapA.getFirst();
		LayoutState.values(state)[3] = edgeMapA.getSecond();
		LayoutState.values(state)[4] = edgeMapB.getFirst();
		LayoutState.values(state)[5] = edgeMapB.getSecond();
	}

}
