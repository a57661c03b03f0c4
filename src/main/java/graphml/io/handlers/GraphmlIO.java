/*
 * Bundles GraphML writing and reading of a graph around one NodeRealizerSerializer and one
 * EdgeRealizerSerializer, which both directions share. The constructor registers the node element
 * serializers once. write builds a fresh GraphmlOutput with graphics key handlers, a
 * post-processor key handler and the realizer and label serializers. read builds a fresh
 * GraphmlReader, installs the common reader handlers and then adds the same two realizer objects
 * as handlers.
 */
package graphml.io.handlers;

import a.i.a.KeyScope;
import a.i.a.d.ReadException;
import a.i.a.output.WriteException;
import app.graph.tree.GroupRealizer;
import app.table.ImageRealizer;
import app.table.NodeRealizer;
import app.table.ShapeRealizer;
import graphml.io.input.GraphmlReader;
import graphml.io.output.GraphmlOutput;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a graph with its node and edge realizers to GraphML and reads it back: ShapeNode,
 * ImageNode, GenericNode, GroupNode (the GenericNode form of a GroupRealizer) and TableNode realizer
 * elements, PolyLineEdge edge realizers and post-processors.
 */
public class GraphmlIO {
    /**
     * Shared by write and read, so the element names registered in the constructor decide both
     * what is written and what is recognised when reading.
     */
    private final NodeRealizerSerializer nodes = new NodeRealizerSerializer();
    private final EdgeRealizerSerializer edges = new EdgeRealizerSerializer();

    public GraphmlIO() {
        nodes.add(new SimpleNodeSerializer("ShapeNode", ShapeRealizer.class));
        nodes.add(new SimpleNodeSerializer("ImageNode", ImageRealizer.class));
        nodes.add(new SimpleNodeSerializer("GenericNode", NodeRealizer.class));
        nodes.add(new SimpleNodeSerializer("GroupNode", GroupRealizer.class));
        nodes.add(new TableNodeSerializer());
    }

    public void write(app.table.Graph graph, OutputStream out) throws WriteException {
        GraphmlOutput o = new GraphmlOutput();
        o.declareNamespace("x", ReaderUtil.NS);
        // Node and edge graphics each get their own key handler, limited by setScope to one key
        // scope.
        NodeGraphicsSerializer n = new NodeGraphicsSerializer();
        n.setScope(KeyScope.NODE);
        EdgeGraphicsSerializer e = new EdgeGraphicsSerializer();
        e.setScope(KeyScope.EDGE);
        o.addKeyHandler(n);
        o.addKeyHandler(e);
        o.addKeyHandler(new PostProcessorSerializer());
        o.addSerializer(nodes);
        o.addSerializer(edges);
        o.addSerializer(new SmartEdgeLabelSerializer());
        o.write(graph, out);
    }

    public void read(app.table.Graph graph, InputStream in) throws ReadException {
        GraphmlReader r = new GraphmlReader();
        new ReaderHandlers().install(r);
        r.addHandler(nodes);
        r.addHandler(edges);
        r.read(graph, in);
    }
}
