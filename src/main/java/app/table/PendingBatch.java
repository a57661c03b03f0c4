/*
 * Replays one batch of nodes as steps in the shared BatchContext and resumes from index on each
 * call. Each node adds a NodeAction and an EdgeStep. The edge step is dropped when it would be
 * skipped, and the node action is dropped too when it would be skipped and nothing is pending.
 */
package app.table;

import app.reflect.Node2;
import java.util.ArrayList;

final class PendingBatch implements BatchSource
{
	private final ArrayList items;
	private int index;
	private final BatchContext context;
	
	PendingBatch(BatchContext context, ArrayList items)
	{
		this.context = context;
		this.items = items;
	}
	
	public boolean isExhausted()
	{
		boolean e = NodeView.flag;
		boolean stepLeft = false;
		int limit = items.size();
		int result;
		while (true)
		{
			if (index < limit)
			{
				// Progress stops as soon as context.pending is not empty, and a later call resumes
				// at the same index.
				result = context.pending.isEmpty() ? 1 : 0;
				if (e) break;
				if (result != 0)
				{
					Node2 pointer = (Node2) items.get(index);
					NodeAction nodesAction = new NodeAction(context, pointer);
					context.steps.add(nodesAction);
					stepLeft = true;
					EdgeStep walk = new EdgeStep(context, pointer);
					int size = context.steps.size();
					context.steps.add(walk);
					if (walk.shouldSkip())
					{
						context.steps.remove(size);
						if (context.pending.isEmpty() && nodesAction.shouldSkip())
						{
							context.steps.remove(context.steps.size() - 1);
							stepLeft = false;
						}
					}
					index++;
					if (!e) continue;
				}
			}
			result = index;
			break;
		}
		// True once every item is consumed and the last node left no step behind; an empty list
		// gives true at once, since 0 > -1.
		return result > limit - 1 && !stepLeft;
	}
}
