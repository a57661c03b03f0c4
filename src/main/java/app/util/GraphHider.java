package app.util;

import app.reflect.Edge;
import app.reflect.Visitor;
import java.util.ArrayList;

/**
 * Takes edges out of a graph for a while and puts them all back later.
 */
public class GraphHider {
    private final Visitor graph;
    private final ArrayList<Edge> hidden = new ArrayList<Edge>();

    public GraphHider(Visitor graph) {
        this.graph = graph;
    }

    /** Takes the edge out and remembers it; an edge not in the graph is ignored. */
    public void hide(Edge edge) {
        // An edge of another graph is skipped and is never re-added later.
        if (edge.getGraph() == graph) {
            graph.removeEdge(edge);
            hidden.add(edge);
        }
    }

    /** Puts every hidden edge back, in the order they were hidden. */
    public void unhideAll() {
        for (Edge e : hidden) {
            // Each edge is re-added through visit. The list is then emptied, so a second call adds
            // nothing.
            graph.visit(e);
        }
        hidden.clear();
    }
}
