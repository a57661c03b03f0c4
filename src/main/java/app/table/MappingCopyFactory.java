/*
 * Delegates all five methods to builder.factory; only the two create methods add a step, recording
 * the new pair in the builder's maps before the copy reaches the caller.
 */
package app.table;

import a.copy.CopyFactory;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.Visitor;
import java.util.Map;

/**
 * Copy factory that lets the builder's factory make the elements and records every
 * original-to-copy pair in the builder's two-way maps.
 */
class MappingCopyFactory implements CopyFactory {
    /**
     * Supplies both the underlying factory and the maps; every call goes through it.
     */
    private final GraphBuilder builder;

    MappingCopyFactory(GraphBuilder builder) {
        this.builder = builder;
    }

    public Node2 createNode(Visitor target, Node2 original) {
        Node2 copy = builder.factory.createNode(target, original);
        // Recording follows creation, so the map holds the copy actually returned; if the factory
        // throws, no pair is recorded.
        builder.putNodes(original, copy);
        return copy;
    }

    public Edge createEdge(Visitor target, Node2 source, Node2 targetNode, Edge original) {
        Edge copy = builder.factory.createEdge(target, source, targetNode, original);
        // Edges are recorded in their own map, apart from nodes, through putEdges.
        builder.putEdges(original, copy);
        return copy;
    }

    public Visitor getType() {
        return builder.factory.getType();
    }

    public void setup(Visitor source, Visitor target) {
        builder.factory.setup(source, target);
    }

    public void setupWithMaps(Visitor source, Visitor target, Map nodeMap, Map edgeMap) {
        builder.factory.setupWithMaps(source, target, nodeMap, edgeMap);
    }
}
