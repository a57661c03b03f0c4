/*
 * Writing walks a graph once, emitting every node section before any edge section, and recurses
 * into the inner graph of each folder node, so nesting in the file follows folder nesting. A
 * ShadeRule looked up for each graph supplies folder, group and inter-edge facts; when it is null,
 * only plain node and edge entries are written. Node details go to NodeLabelWriter, labels to
 * LABEL_WRITER, and the private Output class turns the section and attribute calls into indented
 * text. Reading hands a UTF-8 reader over the stream to GraphParser.
 */
package app.graph;

import app.graph.layout.EdgeEndpointWriter;
import app.graph.layout.EdgeInfo;
import app.graph.layout.EdgeWriter;
import app.graph.layout.ElementWriter;
import app.graph.layout.GraphParser;
import app.graph.layout.GraphWriter;
import app.graph.layout.NodeLabelWriter;
import app.graph.layout.NodeStyleWriter;
import app.graph.layout.PortConstraint;
import app.graph.tree.ShadeRule;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.table.ClassLoaderCache;
import app.table.EdgeLabel;
import app.table.EdgeView;
import app.table.Graph;
import app.table.NodeLabel;
import app.table.NodeView;
import app.table.Point;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Reads and writes graphs in the GML text format: nested "key value" and "key [ ... ]" lists with
 * one "node" list per node (id, label, graphics, LabelGraphics, isGroup, gid, inner "graph") and
 * one "edge" list per edge (source, target, graphics with the bend "Line", edgeAnchor,
 * LabelGraphics), each inter-edge followed by an "interedge" list with the paths of its real ends.
 */
public class GmlIOHandler {

    /**
     * Gives label writers the colour as text, e.g. opaque red as "#FF0000".
     */
    public static String encodeColor(Color color) {
        return ColorFormat.format(color);
    }

    /** Reads the GML file at url (a URL or a file name) into graph. */
    public void read(Graph graph, String url) throws IOException {
        // A string that does not parse as a URL, such as a plain path with no protocol, raises
        // MalformedURLException and is then opened as a file.
        InputStream in;
        try {
            in = new URL(url).openStream();
        } catch (MalformedURLException e) {
            in = new FileInputStream(url);
        }
        // The stream opened here is closed in finally even when parsing throws; the InputStream
        // overload leaves its own stream open.
        try {
            read(graph, in);
        } finally {
            in.close();
        }
    }

    public void read(Graph graph, InputStream in) throws IOException {
        // The bytes are always decoded as UTF-8, the encoding write uses.
        new GraphParser(graph).parse(new InputStreamReader(in, "UTF-8"));
    }

    /** Writes graph as GML (UTF-8); out is flushed, not closed. */
    public void write(Graph graph, OutputStream out) throws IOException {
        // Output writes through an OutputStreamWriter that buffers, so the flush at the end is
        // what pushes the text into out.
        Output o = new Output(new OutputStreamWriter(out, "UTF-8"));
        // The file is one top-level graph section marked directed 1; nested graphs appear only
        // inside folder node sections.
        o.beginSection("graph");
        o.writeAttribute("directed", 1);
        writeGraph(graph, o);
        o.endSection();
        o.out.flush();
    }

    private void writeGraph(Graph graph, Output o) throws IOException {
        // Null when graph has no grouping rule; every rule check below tests for this, so such a
        // graph writes only plain node and edge entries.
        ShadeRule rule = ShadeRule.forGraph(graph);
        NodeLabelWriter nodeWriter = new NodeLabelWriter(new NodeStyleWriter(), LABEL_WRITER);
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            Node2 n = c.node();
            o.beginSection("node");
            nodeWriter.write(n, o);
            // The else-if lets folder status win: a folder node gets a nested graph section
            // written by recursion and never the isGroup flag.
            if (rule != null && rule.isFolder(n)) {
                o.beginSection("graph");
                writeGraph((Graph) rule.getInnerGraph(n), o);
                o.endSection();
            } else if (rule != null && rule.isGroup(n)) {
                o.writeAttribute("isGroup", 1);
            }
            // gid is the index of the node's group node, the same number nodePath uses for that
            // node.
            if (rule != null && rule.getGroupOf(n) != null) {
                o.writeAttribute("gid", rule.getGroupOf(n).index());
            }
            o.endSection();
        }
        EdgeWriter edgeWriter = new EdgeWriter();
        EdgeEndpointWriter endpointWriter = new EdgeEndpointWriter(new PortConstraint());
        // Edges come after all nodes of this graph, so each source and target index names a node
        // already written.
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            Edge e = c.edge();
            EdgeView view = graph.getEdgeView(e);
            o.beginSection("edge");
            o.writeAttribute("id", e.index());
            o.writeAttribute("source", e.source().index());
            o.writeAttribute("target", e.target().index());
            o.beginSection("graphics");
            edgeWriter.write(view, o);
            o.endSection();
            Point sp = view.getSourcePoint(), tp = view.getTargetPoint();
            // edgeAnchor is written only when at least one end point is off its node's centre;
            // all-zero offsets leave it out.
            if (sp.getX() != 0 || sp.getY() != 0 || tp.getX() != 0 || tp.getY() != 0) {
                // Port offsets in half node sizes from the node centre, as EdgeBuilder reads them.
                NodeView source = graph.getNodeView(e.source()), target = graph.getNodeView(e.target());
                o.beginSection("edgeAnchor");
                // Offsets are stored in half node sizes: a 120-wide source with an x offset of 30
                // gives 2 * 30 / 120 = 0.5, and an offset of 60 gives 1, the border.
                o.writeAttribute("xSource", 2 * sp.getX() / source.getWidth());
                o.writeAttribute("ySource", 2 * sp.getY() / source.getHeight());
                o.writeAttribute("xTarget", 2 * tp.getX() / target.getWidth());
                o.writeAttribute("yTarget", 2 * tp.getY() / target.getHeight());
                o.endSection();
            }
            // Each edge label gets its own LabelGraphics section inside the edge section, after
            // graphics and edgeAnchor.
            for (int i = 0; i < view.labelCount(); i++) {
                o.beginSection("LabelGraphics");
                LABEL_WRITER.write(view.getLabel(i), o);
                o.endSection();
            }
            o.endSection();
            // interedge is a sibling written after the edge section closes; it carries the paths
            // of the real source and target plus the edge's index to tie it to that edge.
            if (rule != null && rule.isInterEdge(e)) {
                o.beginSection("interedge");
                endpointWriter.write(new EdgeInfo(nodePath(graph, rule.getRealSource(e)),
                        nodePath(graph, rule.getRealTarget(e)), e.index()), o);
                o.endSection();
            }
        }
    }

    /**
     * The path of node below graph as EdgeConnector resolves it: the ids of the enclosing folder
     * nodes, then the node's id ("4:1"); null when node is not in graph or a folder below it.
     */
    private static String nodePath(Graph graph, Node2 node) {
        // A direct member's path is just its index.
        if (node.getGraph() == graph) {
            return Integer.toString(node.index());
        }
        ShadeRule rule = ShadeRule.forGraph(graph);
        // Otherwise each folder's inner graph is searched in node order, depth first, and the
        // first folder that holds the node wins; with a null rule the loop does not run.
        for (NodeCursor c = graph.nodes(); c.ok() && rule != null; c.next()) {
            String path = rule.isFolder(c.node()) ? nodePath((Graph) rule.getInnerGraph(c.node()), node) : null;
            if (path != null) {
                // Each level prefixes its folder's index, so node 1 inside folder 4 inside folder
                // 2 becomes "2:4:1".
                return c.node().index() + ":" + path;
            }
        }
        return null;
    }

    /** Writes a node or edge label as LabelGraphics entries (read by LabelGraphicsParser). */
    private static final ElementWriter LABEL_WRITER = new ElementWriter() {
        public void write(Object o, GraphWriter w) throws IOException {
            // Node and edge labels share this type; the common text, font, colour and visibility
            // entries come first, then the entries only one kind has.
            ClassLoaderCache label = (ClassLoaderCache) o;
            w.writeString("text", label.getText());
            w.writeString("fontName", label.getFont().getName());
            w.writeAttribute("fontSize", label.getFont().getSize());
            w.writeAttribute("fontStyle", label.getFont().getStyle());
            w.writeString("color", encodeColor(label.getTextColor()));
            // Output writes booleans as 1 or 0.
            w.writeAttribute("visible", label.isVisible());
            if (label instanceof EdgeLabel) {
                w.writeAttribute("model", ((EdgeLabel) label).getModelTypeCode());
                w.writeAttribute("position", ((EdgeLabel) label).computePositionCode());
                if (((EdgeLabel) label).isFreePositioned()) {
                    // Only a free-positioned edge label writes an x and y offset, read from its
                    // model value.
                    layout.OffsetParameter offset = (layout.OffsetParameter) ((EdgeLabel) label).getModelValue();
                    w.writeAttribute("x", offset.getX());
                    w.writeAttribute("y", offset.getY());
                }
            } else if (label instanceof NodeLabel) {
                w.writeAttribute("model", ((NodeLabel) label).getModel());
                w.writeAttribute("distance", ((NodeLabel) label).getDistance());
            }
        }
    };

    /** GML text output with one entry per line, indented by nesting. */
    private static final class Output implements GraphWriter {
        final Writer out;
        /**
         * Grows by one tab per open section; beginSection adds the tab and endSection removes it.
         */
        private String indent = "";

        Output(Writer out) {
            this.out = out;
        }

        private void entry(String key, String value) throws IOException {
            out.write(indent + key + " " + value + "\n");
        }

        public void writeString(String key, String value) throws IOException {
            // & is escaped before the quote, since otherwise the & of &quot; would be escaped
            // again; a"b becomes "a&quot;b", and a null value is written as the quoted text null.
            entry(key, "\"" + String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;") + "\"");
        }

        public void writeAttribute(String key, int value) throws IOException {
            entry(key, Integer.toString(value));
        }

        public void writeAttribute(String key, double value) throws IOException {
            // Double.toString form, e.g. 0.5 as 0.5 and 1e10 as 1.0E10.
            entry(key, Double.toString(value));
        }

        public void writeAttribute(String key, boolean value) throws IOException {
            entry(key, value ? "1" : "0");
        }

        public void beginSection(String key) throws IOException {
            entry(key, "[");
            indent += "\t";
        }

        public void endSection() throws IOException {
            // Each endSection must match an earlier beginSection; with no section open,
            // substring(1) throws.
            indent = indent.substring(1);
            out.write(indent + "]\n");
        }

        /**
         * These aliases forward the AttributeOutput-style names to the methods above, so writers
         * that use either naming produce the same text.
         */
        public void attribute(String key, double value) throws IOException {
            writeAttribute(key, value);
        }

        public void attribute(String key, int value) throws IOException {
            writeAttribute(key, value);
        }

        public void attribute(String key, boolean value) throws IOException {
            writeAttribute(key, value);
        }

        public void stringAttribute(String key, String value) throws IOException {
            writeString(key, value);
        }

        public void startElement(String key) throws IOException {
            beginSection(key);
        }

        public void endElement() throws IOException {
            endSection();
        }
    }
}
