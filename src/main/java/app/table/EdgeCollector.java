/*
 * Replays recorded edge edits into a visitor graph. Each edge and both of its endpoints are mapped
 * through the builder; the graph visits a mapped edge whose endpoints both map, and skips one with
 * a missing endpoint. processAll only replays, while subset also gathers the visited edges into a
 * new collector bound to the same builder and graph.
 */
package app.table;

import app.reflect.Edge;
import app.reflect.ItemIterator;
import app.reflect.Node2;
import app.reflect.Visitor;

final class EdgeCollector extends EdgeVisitor {

    private final EdgeBuilder builder;

    EdgeCollector(EdgeBuilder builder, Visitor g) {
        super(g);

        this.builder = builder;
    }

    EdgeCollector(EdgeBuilder builder, Visitor g, Edge link) {
        super(g, link);

        this.builder = builder;
    }

    public void processAll(Visitor g) {
        collectInto(g, null);
    }

    public EdgeFilter subset(Visitor g) {
        EdgeCollector result = new EdgeCollector(builder, g);

        collectInto(g, result);

        return result;
    }

    private void collectInto(Visitor g, EdgeCollector result) {
        boolean flag = NodeView.FLAG;
        ItemIterator items = edgeEdits.edges();

        while (items.hasNext()) {
            Edge item = items.edge();

            // An edge that maps to null is neither visited nor skipped on the graph.
            Edge lnk = EdgeBuilder.mapEdge(builder, source, item, g);

            if (lnk != null) {
                Node2 n1 =
                    EdgeBuilder.mapNode(builder,
                        source,
                        item.getSource(),
                        g);

                Node2 n2 =
                    EdgeBuilder.mapNode(builder,
                        source,
                        item.getTarget(),
                        g);

                // A single unmapped endpoint is enough to skip the edge instead of visiting it.
                if ((n1 != null) && (n2 != null)) {
                    g.visitEdge(lnk, n1, n2);

                    if (result != null) {
                        result.add(lnk);

                        if (flag) {
                            g.skipEdge(lnk);
                        }
                    }
                } else {
                    g.skipEdge(lnk);
                }
            }

            // edge() only reads, so the iterator is advanced explicitly.
            items.advance();

            if (flag) {
                break;
            }
        }
    }
}
