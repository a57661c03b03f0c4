/*
 * Copies a selection of nodes, and the edges running between them, into a visitor's graph. A first
 * pass records each edited node, visits unowned matches, and collects nodes whose match is missing
 * or owned by another visitor. A second pass walks each node's edges and keeps only those whose
 * other end is also selected. It sorts them by the same rule, except that an unowned match is
 * visited only when both its ends already belong to the visitor. Both lists go to one LinkCopier
 * dispatch, which targets the child's edits when createChild is used.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.EdgeIterator;
import app.reflect.EdgeList;
import app.reflect.ItemIterator;
import app.reflect.Node2;
import app.reflect.NodeList2;
import app.reflect.Visitor;
import java.util.HashSet;

final class SetLinkCollector extends EditAction
{
	private final EdgeBuilder builder;

	SetLinkCollector(EdgeBuilder builder, Visitor visitor)
	{
		super(visitor);
		this.builder = builder;
	}

	SetLinkCollector(EdgeBuilder builder, Visitor visitor, EdgeList selection) 
	{
		super(visitor, selection);
		this.builder = builder;
	}
	
	public void clearFrom(Visitor visitor)
	{
		collect(visitor, null);
	}
	
	public EdgeFilter createChild(Visitor visitor)
	{	
		SetLinkCollector child = new SetLinkCollector(builder, visitor);
		collect(visitor, child);
		return child;
	}
	
	private void collect(Visitor visitor, SetLinkCollector tracker)
	{
		boolean e = NodeView.flag;
		HashSet include = new HashSet();
		EdgeList nodeList = new EdgeList();
		EdgeIterator i = edits.cursor();
		HashSet visited;
		while (true)
		{
			if (i.hasNext())
			{
				Node2 node = i.nextNode();
				visited = include;
				if (e) break;
				// Recorded so the edge pass can test whether an edge's far end is part of the
				// selection.
				visited.add(node);
				Node2 domain = EdgeBuilder.matchNode(builder, graph, node, visitor);
				check:
				{
					if (domain != null)
					{
						// An unowned node match is visited directly; one owned by another visitor
						// is collected for copying.
						if (domain.getVisitor() == null)
						{
							visitor.visit(domain);
							if (!e) break check;
						}
						if (domain.getVisitor() != visitor)
						{
							nodeList.add(node);
							if (e) nodeList.add(node);
						}
					}
					else
					{
						nodeList.add(node);
					}
				}
				i.advance();
				if (!e) continue;
			}
			// The edge pass gets a fresh set of handled edges, so include still holds only nodes.
			visited = new HashSet();
			break;
		}
		// edges already looked at
		HashSet handled = visited;
		NodeList2 linkList = new NodeList2();
		EdgeIterator nodes = edits.cursor();
		outer:
		while (true)
		{
			boolean f8 = nodes.hasNext();
			inner:
			while (f8)
			{
				ItemIterator links = nodes.nextNode().itemsIterator();
				while (links.hasNext())
				{
					Edge domain = links.edge();
					// An edge reached from both of its ends is processed only the first time.
					f8 = handled.contains(domain);
					if (e) continue inner;
					check:
					{
						// only edges whose opposite end is also in the selection
						if (!f8 && include.contains(domain.other(nodes.nextNode())))
						{
							handled.add(domain);
							Edge mapped = EdgeBuilder.findEdge(builder, graph, domain, visitor);
							if (mapped != null)
							{
								// An unowned edge match is visited only when its source and target
								// both belong to this visitor; otherwise the edge is copied.
								if (mapped.getVisitor() == null)
								{
									Node2 src = mapped.source();
									Node2 snk = mapped.target();

									if (src != null &&
										src.getVisitor() == visitor &&
										snk != null && 
										snk.getVisitor() == visitor)
									{
										visitor.visit(mapped);
										if (!e) break check;
									}
									linkList.add(domain);
									if (!e) break check;
								}
								if (mapped.getVisitor() != visitor)
								{
									linkList.add(domain);
									if (e) linkList.add(domain);
								}
							}
							else
							{
								linkList.add(domain);
							}
						}
					}
					links.advance();
					if (e) break;
				}
				nodes.advance();
				if (!e) continue outer;
				break;
			}
			// Runs once after both passes; clearFrom passes a null tracker, so no child edit list
			// is given.
			new LinkCopier(builder, EdgeBuilder.busOf(builder, visitor), EdgeBuilder.contextOf(builder, visitor))
				.dispatch(graph, nodeList.cursor(), linkList.cursor(), visitor, (tracker != null) ? tracker.edits : null, null);
			return;
		}
	}
}
