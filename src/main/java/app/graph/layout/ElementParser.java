package app.graph.layout;

import app.reflect.Node2;
import app.table.Graph;
import app.table.NodeView;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parser of one GML list ("key value" pairs and nested "key [ ... ]" lists): scalars go to
 * attributes, nested lists to the child parser registered under their key. Built with a graph and
 * an id map it parses a node element and creates the node when the list ends.
 */
public class ElementParser {
    /**
     * Scalars of the current element as Tokens gives them: String, Integer or Double. A later pair
     * with the same key overwrites an earlier one.
     */
    protected Map attributes = new HashMap();
    protected Map children = new HashMap();
    /** Nesting depth of the list being started inside this element; 0 for a direct child list. */
    protected int depth;
    protected Graph graph;
    protected Map id2NodeMap;
    protected NodeView realizer;
    protected ElementParser graphics;
    private LabelGraphicsParser labelGraphics;
    private final List labelMaps = new ArrayList();
    private final Map subParsers = new HashMap();
    private Node2 node;

    public ElementParser() {
    }

    /** A node-element parser creating nodes in graph and mapping their ids in id2NodeMap. */
    public ElementParser(Graph graph, Map id2NodeMap) {
        this.graph = graph;
        this.id2NodeMap = id2NodeMap;
        graphics = new NodeGraphicsParser();
        labelGraphics = new LabelGraphicsParser();
        setProperty("graphics", graphics);
        setProperty("LabelGraphics", labelGraphics);
    }

    /** A parser value registers a child parser for lists named key; any other value is an attribute. */
    public void setProperty(String key, Object value) {
        (value instanceof ElementParser ? children : attributes).put(key, value);
    }

    /** A child parser for key that holds for the current element only. */
    public void registerSubParser(String key, ElementParser parser) {
        subParsers.put(key, parser);
    }

    /** Clears the element state (also of the child parsers) before a new list. */
    public void reset() {
        attributes.clear();
        subParsers.clear();
        depth = 0;
        for (Object c : children.values()) {
            ((ElementParser) c).reset();
        }
        // Without this the next node would reuse the previous element's realizer and label maps.
        resetGroupNode();
    }

    public void resetGroupNode() {
        realizer = null;
        node = null;
        labelMaps.clear();
    }

    public void startElement(String key) {
        depth++;
    }

    /** Called after the child parser has read its whole list. */
    public void onComponentChanged(ElementParser child) {
        if (child == graphics && graphics != null) {
            realizer = (NodeView) graphics.getResult();
        } else if (child == labelGraphics && labelGraphics != null) {
            // One map per LabelGraphics list, in file order; the i-th map styles label i.
            labelMaps.add(labelGraphics.getResult());
        }
    }

    /** Called when the list of this element ends. */
    public void finish() {
        finishElement();
    }

    /** In node mode creates the node (with the parsed realizer, if any) and maps its id. */
    public void finishElement() {
        // A parser built without an id map only collects attributes and creates no node.
        if (id2NodeMap == null) {
            return;
        }
        node = realizer != null ? graph.createNode(realizer) : graph.createNode();
        // Reread from the graph, so configureRealizer works on the node's realizer in both
        // branches.
        realizer = graph.getRealizer(node);
        configureRealizer();
        Object id = attributes.get("id");
        if (id != null) {
            id2NodeMap.put(id, node);
        }
    }

    /** Applies the label text and the LabelGraphics lists to realizer. */
    protected void configureRealizer() {
        Object text = attributes.get("label");
        if (text != null) {
            realizer.setText(text.toString());
        }
        for (int i = 0; i < labelMaps.size(); i++) {
            if (realizer.labelCount() <= i) {
                realizer.addLabel(realizer.createLabel());
            }
            // The one labelGraphics parser is loaded with each stored map in turn, overwriting its
            // attributes.
            labelGraphics.setAttributes((Map) labelMaps.get(i));
            labelGraphics.applyTo(realizer.getLabel(i));
        }
    }

    public Object getGraphElement() {
        return node;
    }

    public Object getResult() {
        return getGraphElement();
    }

    public void clear() {
        attributes.clear();
    }

    public void setAttributes(Map map) {
        attributes.clear();
        attributes.putAll(map);
    }

    public String getString(String key) {
        Object v = attributes.get(key);
        return v == null ? "" : v.toString();
    }

    public double getDouble(String key) {
        return getDouble(key, 0);
    }

    public double getDouble(String key, double def) {
        Object v = attributes.get(key);
        // Text is parsed and throws NumberFormatException when it is not a number; a missing key
        // gives def.
        return v instanceof Number ? ((Number) v).doubleValue() : v == null ? def : Double.parseDouble(v.toString());
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /** Throws NumberFormatException for text that is not an integer. */
    public int getInt(String key, int def) {
        Object v = attributes.get(key);
        // A Double is truncated, so 2.7 reads as 2.
        return v instanceof Number ? ((Number) v).intValue() : v == null ? def : Integer.parseInt(v.toString().trim());
    }

    /** 1, "1" and "true" read as true. */
    public boolean getBoolean(String key) {
        Object v = attributes.get(key);
        // A missing key is false. Any other text is false too, and so is 0 or a Double truncated
        // to 0, such as 0.5.
        return v instanceof Number ? ((Number) v).intValue() != 0 : "1".equals(v) || "true".equalsIgnoreCase(String.valueOf(v));
    }

    public boolean getBooleanAttribute(String key) {
        return getBoolean(key);
    }

    /** Reads the rest of this element's list from t, up to its closing bracket. */
    void parseList(Tokens t) throws IOException {
        // The loop ends only at the matching CLOSE; end of text (null) fails the key check and
        // throws.
        for (Object k; (k = t.next()) != Tokens.CLOSE; ) {
            if (!(k instanceof String)) {
                throw new IOException("GML: key expected at " + t.pos);
            }
            String key = (String) k;
            Object v = t.next();
            if (v == Tokens.OPEN) {
                startElement(key);
                // A sub-parser registered for this element takes precedence over the permanent
                // child for the same key.
                ElementParser c = (ElementParser) subParsers.get(key);
                if (c == null) {
                    c = (ElementParser) children.get(key);
                }
                if (c != null) {
                    // Reset before parsing drops the previous list's state; finish runs before
                    // onComponentChanged so getResult is ready.
                    c.reset();
                    c.parseList(t);
                    c.finish();
                    onComponentChanged(c);
                } else {
                    t.skipList();
                }
                depth--;
            } else if (v instanceof String || v instanceof Number) {
                setProperty(key, v);
            } else {
                throw new IOException("GML: value expected for " + key + " at " + t.pos);
            }
        }
    }

    /** Tokens of GML text: keys, Integer/Double/String values, OPEN, CLOSE; null at the end. */
    static final class Tokens {
        static final Object OPEN = new Object(), CLOSE = new Object();
        private final String s;
        int pos;

        Tokens(Reader in) throws IOException {
            StringBuilder b = new StringBuilder();
            char[] buf = new char[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.append(buf, 0, n);
            }
            s = b.toString();
        }

        Object next() {
            while (pos < s.length()) {
                char c = s.charAt(pos);
                if (c == '#') {
                    while (pos < s.length() && s.charAt(pos) != '\n') {
                        pos++;
                    }
                } else if (!Character.isWhitespace(c)) {
                    break;
                }
                pos++;
            }
            if (pos >= s.length()) {
                return null;
            }
            char c = s.charAt(pos++);
            if (c == '[' || c == ']') {
                return c == '[' ? OPEN : CLOSE;
            }
            int start = pos - 1;
            if (c == '"') {
                // An unclosed quote takes the rest of the text as the string, and the next call
                // returns null.
                int end = s.indexOf('"', pos);
                end = end < 0 ? s.length() : end;
                pos = end + 1;
                // &quot; is replaced first, so "&amp;quot;" comes out as the text "&quot;".
                return s.substring(start + 1, end).replace("&quot;", "\"").replace("&amp;", "&");
            }
            while (pos < s.length() && !Character.isWhitespace(s.charAt(pos)) && "[]\"".indexOf(s.charAt(pos)) < 0) {
                pos++;
            }
            String w = s.substring(start, pos);
            // "3" gives Integer 3; "3.5", "1e3", "2147483648", "NaN" and "Infinity" give Double;
            // other words stay String.
            try {
                return Integer.valueOf(w);
            } catch (NumberFormatException e) {
                try {
                    return Double.valueOf(w);
                } catch (NumberFormatException e2) {
                    return w;
                }
            }
        }

        /**
         * Called after OPEN has been read; consumes up to its matching CLOSE and throws at end of
         * text.
         */
        void skipList() throws IOException {
            for (int open = 1; open > 0; ) {
                Object o = next();
                if (o == null) {
                    throw new IOException("GML: unexpected end");
                }
                open += o == OPEN ? 1 : o == CLOSE ? -1 : 0;
            }
        }
    }
}
