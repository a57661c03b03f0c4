package graphml.io.handlers;

import a.geom.LabelBounds;
import a.i.a.d.ReadContext;
import a.i.a.d.ReadException;
import app.graph.ColorFormat;
import app.table.ClassLoaderCache;
import graphml.io.output.GraphmlWriter;
import java.awt.Font;
import java.net.URL;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Shared reading and writing of label and realizer attributes; namespace of the extension elements. */
final class ReaderUtil {
    /** Namespace of the node-label, realizer and post-processor elements. */
    static final String NS = "http://www.vendor.example/xml/graphml";

    private ReaderUtil() {
    }

    /** Applies the element's attributes through the callback and its text content as the label text. */
    static void applyStyle(Node element, ClassLoaderCache label, LabelStyleCallback callback, ReadContext ctx) {
        // DOM does not define attribute order, so the callback must not rely on the order of
        // calls.
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node a = attributes.item(i);
            callback.apply(label, a.getNodeName(), a.getNodeValue());
        }
        // Only text and CDATA children are joined; child elements and comments are skipped. An
        // element with no text sets an empty label text.
        StringBuilder text = new StringBuilder();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        label.setText(text.toString());
    }

    /** Writes the style attributes LabelStyleCallback reads; the caller writes the text after its own attributes. */
    static void writeStyle(ClassLoaderCache label, GraphmlWriter w) {
        Font f = label.getFont();
        // The font style is written as plain, bold, italic or bolditalic, the values
        // LabelStyleCallback parses.
        w.writeStringAttribute("fontFamily", f.getFamily()).writeAttribute("fontSize", f.getSize())
                .writeStringAttribute("fontStyle", f.isBold() ? f.isItalic() ? "bolditalic" : "bold" : f.isItalic() ? "italic" : "plain")
                .writeStringAttribute("textColor", ColorFormat.format(label.getTextColor())).writeAttribute("visible", label.isVisible());
        if (label.getBackgroundColor() != null) {
            w.writeStringAttribute("backgroundColor", ColorFormat.format(label.getBackgroundColor()));
        }
        if (label.getLineColor() != null) {
            w.writeStringAttribute("lineColor", ColorFormat.format(label.getLineColor()));
        }
        // readIcon stores the URL as the icon description, so icons it read are written back under
        // icon. Other icons are not written.
        if (label.getIcon() instanceof ImageIcon && ((ImageIcon) label.getIcon()).getDescription() != null) {
            w.writeStringAttribute("icon", ((ImageIcon) label.getIcon()).getDescription());
        }
    }

    /** The icon at the URL in the attribute, or null when the attribute is absent. */
    static Icon readIcon(Node element, String attributeName, ReadContext ctx) throws ReadException {
        Node a = element.getAttributes().getNamedItem(attributeName);
        if (a == null) {
            return null;
        }
        try {
            // The URL text doubles as the description that writeStyle writes back.
            return new ImageIcon(new URL(a.getNodeValue()), a.getNodeValue());
        } catch (java.net.MalformedURLException e) {
            throw new ReadException("Bad icon URL " + a.getNodeValue(), e);
        }
    }

    /** The label box from the x, y, width and height attributes, relative to (originX, originY); null when absent. */
    static LabelBounds readBounds(Node element, double originX, double originY) {
        Element e = (Element) element;
        // All four attributes are required; if any is missing the result is null, never a partial
        // box.
        if (!e.hasAttribute("x") || !e.hasAttribute("y") || !e.hasAttribute("width") || !e.hasAttribute("height")) {
            return null;
        }
        double h = number(e, "height");
        // The y passed is the bottom edge. With origin (10, 20), y 5 and height 30, it is 55.
        return new LabelBounds(originX + number(e, "x"), originY + number(e, "y") + h, number(e, "width"), h, 0, -1);
    }

    static double number(Element e, String name) {
        // A missing attribute reads as empty and throws NumberFormatException.
        return Double.parseDouble(e.getAttribute(name));
    }
}
