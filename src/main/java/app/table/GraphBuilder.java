package app.table;

import a.copy.CollectionCursors;
import a.copy.CopyFactory;
import a.copy.GraphCopier;
import app.reflect.Edge;
import app.reflect.Node2;
import java.util.Collection;

/**
 * Copies a subgraph from source into target and records two-way node and edge maps so copies can
 * be traced either way.
 */
final class GraphBuilder {
    final PaintContext source;
    final CopyFactory factory;
    final PaintContext target;

    private final ObjectMap edgeForward;   // source edge -> target edge
    private final ObjectMap nodeForward;   // source node -> target node
    private final ObjectMap edgeBackward;  // target edge -> source edge
    private final ObjectMap nodeBackward;  // target node -> source node

    GraphBuilder(PaintContext src, CopyFactory fac, PaintContext tgt) {
        source = src;
        factory = fac;
        target = tgt;

        edgeForward = new ObjectMap();
        nodeForward = new ObjectMap();
        edgeBackward = new ObjectMap();
        nodeBackward = new ObjectMap();
    }

    Node2 backwardNode(Node2 n) {
        return (Node2) nodeBackward.get(n);
    }

    Node2 forwardNode(Node2 n) {
        return (Node2) nodeForward.get(n);
    }

    /**
     * Looks up edgeBackward, so this maps a target edge to its source edge.
     */
    Edge backwardEdge(Edge e) {
        return (Edge) edgeBackward.get(e);
    }

    /**
     * Looks up edgeForward, so this maps a source edge to its target edge.
     */
    Edge forwardEdge(Edge e) {
        return (Edge) edgeForward.get(e);
    }

    /**
     * The factory returned by createFactory receives this builder, letting the copier fill the
     * maps while it copies.
     */
    void buildGraph(Collection nodes, Collection edges) {
        GraphCopier duplicator = new GraphCopier(createFactory());
        duplicator.copy(source, CollectionCursors.nodeCursor(nodes), CollectionCursors.edgeCursor(edges), target);
    }

    void clear() {
        edgeForward.clear();
        nodeForward.clear();
        edgeBackward.clear();
        nodeBackward.clear();
    }

    /**
     * Both directions are written together so the forward and backward maps stay inverse of each
     * other.
     */
    void putNodes(Node2 src, Node2 tgt) {
        nodeForward.put(src, tgt);
        nodeBackward.put(tgt, src);
    }

    void putEdges(Edge src, Edge tgt) {
        edgeForward.put(src, tgt);
        edgeBackward.put(tgt, src);
    }

    CopyFactory createFactory() {
        return new MappingCopyFactory(this);
    }
}
