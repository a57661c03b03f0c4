package app.graph.layout;

import app.graph.ColorFormat;
import app.table.ClassLoaderCache;
import app.table.EdgeLabel;
import app.table.NodeLabel;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;

/**
 * Parser of a "LabelGraphics" list: its result is a copy of the list's attributes, which applyTo
 * puts on a node or edge label (text, font, colour, visibility, model and position; a free label's
 * offset x, y).
 */
public class LabelGraphicsParser extends ElementParser {

    public Object getResult() {
        // A copy, since reset clears attributes before the next list.
        return new HashMap(attributes);
    }

    public void applyTo(ClassLoaderCache label) {
        if (attributes.containsKey("text")) {
            label.setText(getString("text"));
        }
        Font f = label.getFont();
        String name = getString("fontName");
        // The font is always replaced; a missing name, style or size keeps the current one.
        label.setFont(new Font(name.length() > 0 ? name : f.getName(), getInt("fontStyle", f.getStyle()),
                getInt("fontSize", f.getSize())));
        Color c = ColorFormat.parse(getString("color"));
        if (c != null) {
            label.setTextColor(c);
        }
        // A label is visible unless "visible" is given and false.
        label.setVisible(!attributes.containsKey("visible") || getBoolean("visible"));
        // Edge labels keep their model unless "model" is given; position then defaults to 0.
        if (label instanceof EdgeLabel && attributes.containsKey("model")) {
            ((EdgeLabel) label).setModelType((byte) getInt("model"));
            ((EdgeLabel) label).setPositionByCode((byte) getInt("position"));
            if (((EdgeLabel) label).isFreePositioned() && attributes.containsKey("x")) {
                ((EdgeLabel) label).setFreeOffset(getDouble("x"), getDouble("y"));
            }
        } else if (label instanceof NodeLabel) {
            ((NodeLabel) label).setModel((byte) getInt("model"));
            ((NodeLabel) label).setDistance(getDouble("distance"));
        }
    }
}
