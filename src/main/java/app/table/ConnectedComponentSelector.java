/*
 * Builds a subgraph from the selected nodes in items, plus every ancestor reached through the
 * shade rule's parent links and the edges whose two ends both lie in that node set, then hands it
 * to layoutCore. Nothing is built when items is empty or the graph has no shade rule. A raised
 * NodeView.abortFlag cuts the walks short, and the partial sets are still built.
 */
package app.table;

import app.data.GraphMapping;
import app.reflect.ItemIterator;
import app.reflect.Node2;
import app.table.grouping.ShadeRule;
import java.util.HashSet;
import java.util.Iterator;

public class ConnectedComponentSelector extends SelectorBase {

	/**
	 * When true, the selected nodes join the result themselves; when false, only their ancestors
	 * and the edges among them do.
	 */
	private boolean includeSelected = true;

	public ConnectedComponentSelector(final PaintContext graph) {
		this(graph, graph.getMapping());
	}

	public ConnectedComponentSelector(final PaintContext graph,
			final GraphMapping graphMapping) {
		this(graph, graphMapping, (PaintContext) graphMapping
				.getCopy());
	}

	public ConnectedComponentSelector(final PaintContext graph,
			final GraphMapping orig2copy, final PaintContext copy) {
		super(graph, orig2copy, copy);
	}
	
	public boolean getIncludeSelected() {
		return includeSelected;
	}
	
	public void setIncludeSelected(boolean value) {
		includeSelected = value;
	}

	protected void doLayout() {
		if (!this.items.isEmpty()) {
			ShadeRule shadeRule = getGraph().getShadeRule();
			if (shadeRule == null)
				return;
			HashSet newSel = new HashSet();
			HashSet edgeSet = new HashSet();
			if (getIncludeSelected()) {
				newSel.addAll(items);
			}

			HashSet next = new HashSet();
			HashSet tmp = new HashSet();
			tmp.addAll(items);
			// Walks upward one level per round: tmp is the current frontier and next collects its
			// parents, with null (the top level) dropped. Example: items {a}, a's parent p, p's
			// parent null gives p in round one and an empty frontier in round two, which ends the
			// loop.
			do {
				for (Iterator it = tmp.iterator(); it.hasNext();) {
					Node2 n = (Node2) it.next();
					next.add(shadeRule.getParentNode(n));
					if (NodeView.abortFlag)					
						break;
				}
				next.remove(null);
				newSel.addAll(next);
				tmp.clear();

				// swap tmp<->next
				HashSet temp = tmp;
				tmp = next;
				next = temp;
				if (NodeView.abortFlag)
					break;
			} while (!tmp.isEmpty());

			// An edge is kept only if its opposite end is also in newSel; an edge between two
			// chosen nodes is met from both ends, but the set holds it once.
			for (Iterator it = newSel.iterator(); it.hasNext() ;) {
				Node2 n =  (Node2) it.next();
				for(ItemIterator it2 = n.edges(); it2.ok(); it2.next() )
				{
					boolean b =  newSel.contains(it2.edge().opposite(n));
					if (NodeView.abortFlag)
						break;
					if (b)
						edgeSet.add(it2.edge());
					if (NodeView.abortFlag)
						break;
				}
				if (NodeView.abortFlag)
					break;
			}
			layoutCore.buildGraph(newSel, edgeSet);
		}
	}

}
