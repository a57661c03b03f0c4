package graphml.io.handlers;

import app.graph.ColorFormat;
import app.table.ClassLoaderCache;
import java.awt.Font;

/**
 * Applies the style attributes of a label element (font, colours, visibility) to a node or edge
 * label; attributes it does not know go to the next callback, if any.
 */
class LabelStyleCallback {
    private final LabelStyleCallback next;

    LabelStyleCallback(LabelStyleCallback next) {
        this.next = next;
    }

    void apply(ClassLoaderCache label, String name, String value) {
        Font f = label.getFont();
        if ("fontFamily".equals(name)) {
            label.setFont(new Font(value, f.getStyle(), f.getSize()));
        } else if ("fontSize".equals(name)) {
            // Parsed with Integer.parseInt, so a size such as 12.5 throws NumberFormatException.
            label.setFont(f.deriveFont((float) Integer.parseInt(value)));
        } else if ("fontStyle".equals(name)) {
            // bold and bolditalic set BOLD, and any value ending in italic sets ITALIC. plain or
            // unknown values give a plain font.
            label.setFont(f.deriveFont(("bold".equals(value) || "bolditalic".equals(value) ? Font.BOLD : 0)
                    | (value.endsWith("italic") ? Font.ITALIC : 0)));
        } else if ("textColor".equals(name)) {
            label.setTextColor(ColorFormat.parse(value));
        } else if ("backgroundColor".equals(name)) {
            label.setBackgroundColor(ColorFormat.parse(value));
        } else if ("lineColor".equals(name)) {
            label.setLineColor(ColorFormat.parse(value));
        } else if ("visible".equals(name)) {
            // Any value other than true (ignoring case) hides the label.
            label.setVisible(Boolean.valueOf(value).booleanValue());
        } else if (next != null) {
            next.apply(label, name, value);
        }
    }
}
