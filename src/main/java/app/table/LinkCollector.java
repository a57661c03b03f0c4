/*
 * Copies edited edges into a visitor's graph. For each edge in edgeEdits, the builder looks up its
 * matching edge. Some matches are visited at once; the rest, along with edges that have no match,
 * are queued and handed to a LinkCopier in one dispatch. createChild then passes the edges found
 * for the new collector to it, while clearFrom stops after the copy.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.ItemIterator;
import app.reflect.Node2;
import app.reflect.NodeList2;
import app.reflect.Visitor;

final class LinkCollector extends EdgeVisitor
{
	private final EdgeBuilder builder;

	LinkCollector(EdgeBuilder builder, Visitor visitor)
	{
		super(visitor);
		this.builder = builder;
	}

	LinkCollector(EdgeBuilder builder, Visitor visitor, Edge edge)
	{
		super(visitor, edge);
		this.builder = builder;
	}

	public EdgeFilter createChild(Visitor visitor)
	{
		LinkCollector newSession = new LinkCollector(builder, visitor);
		collect(visitor, newSession);
		return newSession;
	}

	public void clearFrom(Visitor visitor)
	{
		collect(visitor, null);
	}
		
	private void collect(Visitor visitor, LinkCollector parent)
	{
		boolean e = NodeView.flag;
		NodeList2 queued = new NodeList2();
		ItemIterator i = edgeEdits.edges();
		Edge item = null;
		Edge domain = null;
		boolean matched;
		while (true)
		{
			if (i.hasNext())
			{
				item = i.edge();
				domain = EdgeBuilder.matchEdge(builder, graph, item, visitor);
				if (e)
				{
					matched = true;
					break;
				}
				check:
				{
					if (domain != null)
					{
						// An unowned match is visited only when both its source and target already
						// belong to this visitor; otherwise the edge is queued for copying.
						if (domain.getVisitor() == null)
						{
							Node2 src = domain.source();
							Node2 snk = domain.target();

							if (src != null &&
								src.getVisitor() == visitor &&
								snk != null && 
								snk.getVisitor() == visitor)
							{
								visitor.visit(domain);
								if (!e) break check;
							}
							queued.add(item);
							if (!e) break check;
						}
						// A match owned by another visitor is queued, and one already owned by
						// this visitor is left alone.
						if (domain.getVisitor() != visitor)
						{
							queued.add(item);
							if (e) queued.add(item);
						}
					}
					else
					{
						queued.add(item);
					}
				}
				i.advance();
				if (!e) continue;
			}
			// Copying happens once, after the whole pass, with every queued edge.
			if (!queued.isEmpty())
			{
				new LinkCopier(builder, EdgeBuilder.busOf(builder, visitor), EdgeBuilder.contextOf(builder, visitor))
					.dispatch(graph, queued.cursor(), visitor, null);
			}
			if (parent == null)
			{
				return;
			}
			// The second pass runs over the edits again and looks each edge up with findEdge; each
			// edge with a counterpart is given to the collector passed in.
			i = edgeEdits.edges();
			matched = false;
			break;
		}
		while (true)
		{
			if (!matched)
			{
				if (i.hasNext())
				{
					item = EdgeBuilder.findEdge(builder, graph, i.edge(), visitor);
					domain = item;
					matched = true;
					continue;
				}
				break;
			}
			if (domain != null)
			{
				parent.accept(item);
			}
			i.advance();
			if (e) break;
			matched = false;
		}
	}
}
