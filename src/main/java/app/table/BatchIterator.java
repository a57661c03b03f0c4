/*
 * Turns the root node's links into steps in the shared BatchContext. Each call pulls nodes while
 * nothing is pending, adds a NodeStep for each node and collects the nodes into a batch. A split
 * node, or the end of the source, closes the batch into a PendingBatch step. Steps that report
 * nothing to do are taken out again at their recorded index.
 */
package app.table;

import app.reflect.Node2;
import java.util.ArrayList;
import java.util.Iterator;

final class BatchIterator implements BatchSource
{
	private final Iterator source;
	private ArrayList batch;
	private final BatchContext context;
	
	BatchIterator(BatchContext context)
	{
		this.context = context;
		source = context.graph.iterate(context.graph.linksOf(context.rootNode));
		this.batch = new ArrayList();
	}
	
	public boolean isExhausted()
	{
		boolean flag = NodeView.flag;
		boolean pending = false;
		boolean state;
		while (true)
		{
			if (source.hasNext())
			{
				state = context.pending.isEmpty();
				if (flag) break;
				// Nodes are pulled only while context.pending is empty; otherwise the call stops
				// and a later call resumes from the same iterator.
				if (state)
				{
					Node2 node = (Node2) source.next();
					NodeStep nodeStep = new NodeStep(context, node);
					int index = context.steps.size();
					context.steps.add(nodeStep);
					// A split node closes the batch gathered so far and is then added to the new
					// batch, so it starts the next one.
					if (context.graph.isSplit(node) && !batch.isEmpty())
					{
						PendingBatch list = new PendingBatch(context, batch);
						int listIndex = context.steps.size();
						context.steps.add(list);
						pending = true;
						if (list.isExhausted())
						{
							context.steps.remove(listIndex);
							pending = false;
						}
						batch = new ArrayList();
					}
					batch.add(node);
					// Once a batch step has been kept during this call, later node steps stay in
					// the list even when they would be skipped.
					if (pending || !nodeStep.shouldSkip())
					{
						continue;
					}
					context.steps.remove(index);
					if (!flag) continue;
				}
			}
			state = source.hasNext();
			break;
		}
		// When the source runs dry, the leftover batch is flushed the same way.
		if (!state && !batch.isEmpty())
		{
			PendingBatch list = new PendingBatch(context, batch);
			int index = context.steps.size();
			context.steps.add(list);
			pending = true;
			if (list.isExhausted())
			{
				context.steps.remove(index);
				pending = false;
			}
			batch = new ArrayList();
		}
		// True only when the source is drained and this call left no batch step queued.
		return !source.hasNext() && !pending;
	}
}
