/*
 * Copy factory that routes node and edge creation to the outer DelegatingFactory's makeNode and
 * makeEdge. getType and both setup variants are forwarded unchanged to the wrapped inner factory.
 */
package app.table;

import a.copy.CopyFactory;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.Visitor;
import java.util.Map;

class FactoryWrapper implements CopyFactory {
    private final CopyFactory innerFactory;
    private final DelegatingFactory outer;

    FactoryWrapper(DelegatingFactory outer, CopyFactory inner) {
        this.outer = outer;
        innerFactory = inner;
    }

    public Node2 createNode(Visitor src, Node2 originalNode) {
        return outer.makeNode(src, originalNode);
    }

    public Edge createEdge(Visitor graph, Node2 sourceNode, Node2 targetNode, Edge originalEdge) {
        return outer.makeEdge(graph, sourceNode, targetNode, originalEdge);
    }

    public Visitor getType() {
        return innerFactory.getType();
    }

    public void setup(Visitor src, Visitor tgt) {
        innerFactory.setup(src, tgt);
    }

    public void setupWithMaps(Visitor src, Visitor tgt, Map map1, Map map2) {
        innerFactory.setupWithMaps(src, tgt, map1, map2);
    }
}
