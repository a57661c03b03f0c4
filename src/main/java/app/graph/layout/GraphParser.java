package app.graph.layout;

import app.table.Graph;
import app.table.PaintContext;

import java.io.IOException;
import java.io.Reader;

/**
 * Parser of a GML graph list: "node" lists become nodes, "edge" lists edges and "interedge" lists
 * connect nodes of nested graphs; a node's inner "graph" list gets a GraphParser of its own.
 */
public class GraphParser extends NodeLayoutApplier implements NodeFactory {

    public GraphParser(PaintContext graph) {
        super(graph);
        // This parser is both the NodeLayoutApplier and the NodeFactory for nodes, so a node's
        // inner graph list gets a new GraphParser.
        setProperty("node", new GroupNodeParser((Graph) graph, nodes, this, this));
        setProperty("edge", new EdgeBuilder(graph, nodes, edges));
        setProperty("interedge", new EdgeConnector(graph, edges, this));
    }

    public ElementParser createParser(Graph innerGraph, NodeLayoutApplier outerContext) {
        return new GraphParser(innerGraph);
    }

    /** Reads GML text; the first top-level "graph" list fills the graph, other entries are skipped. */
    public void parse(Reader in) throws IOException {
        Tokens t = new Tokens(in);
        for (Object k; (k = t.next()) != null; ) {
            Object v = t.next();
            if (v == Tokens.OPEN) {
                // Only the first top-level graph list is read; text after it is not tokenized.
                if ("graph".equals(k)) {
                    reset();
                    parseList(t);
                    finish();
                    return;
                }
                t.skipList();
            } else if (v == null || v == Tokens.CLOSE) {
                throw new IOException("GML: value expected at " + t.pos);
            }
        }
        throw new IOException("GML: no graph list");
    }
}
