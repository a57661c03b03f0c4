package app.graph.layout;

import app.graph.ColorFormat;
import app.table.ConfigurableRealizer;
import app.table.DashedStroke;
import app.table.ImageRealizer;
import app.table.NodeRealizer;
import app.table.NodeView;
import app.table.ShapeRealizer;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Parser of a node's "graphics" list (the reverse of NodeStyleWriter): builds a new node realizer
 * with the list's geometry, shape, colours and line.
 */
public class NodeGraphicsParser extends ElementParser {
    /** Width and height of nodes whose list gives none; null keeps the realizer's own size. */
    Double defaultSize;
    private NodeView result;

    public void finish() {
        if (attributes.containsKey("image")) {
            ImageRealizer r = new ImageRealizer();
            try {
                r.setImage(new URL(getString("image")));
            } catch (MalformedURLException e) {
                // keeps no image
            }
            r.setAlphaImage(getBoolean("alphaImage"));
            result = r;
        } else if (attributes.containsKey("customconfiguration")) {
            NodeRealizer r = new NodeRealizer();
            // Only a registered name is set; others (the default's "DEFAULT") keep the default.
            if (ConfigurableRealizer.getFactory().getConfigurations().contains(getString("customconfiguration"))) {
                r.setConfiguration(getString("customconfiguration"));
            }
            result = r;
        } else {
            byte type = 0;
            while (type < 11 && !NodeStyleWriter.shapeTypeName(type).equals(getString("type"))) {
                type++;
            }
            ShapeRealizer r = new ShapeRealizer(type < 11 ? type : 0);
            if (attributes.containsKey("dropShadowColor")) {
                r.setShadow(ColorFormat.parse(getString("dropShadowColor")),
                        getDouble("dropShadowOffsetX"), getDouble("dropShadowOffsetY"));
            }
            result = r;
        }
        double w = defaultSize != null ? defaultSize.doubleValue() : result.getWidth();
        double h = defaultSize != null ? defaultSize.doubleValue() : result.getHeight();
        result.setFrame(getDouble("x"), getDouble("y"), getDouble("w", w), getDouble("h", h));
        if (attributes.containsKey("fill") || attributes.containsKey("hasFill")) {
            result.setFillColor(ColorFormat.parse(getString("fill")));
        }
        result.setFillColor2(ColorFormat.parse(getString("fill2")));
        if (attributes.containsKey("outline") || attributes.containsKey("hasOutline")) {
            result.setLineColor(ColorFormat.parse(getString("outline")));
        }
        result.setLineType(DashedStroke.of(LineStyleNames.styleOf(getString("outlineStyle")),
                (float) getDouble("outlineWidth", 1)));
    }

    public Object getResult() {
        return result;
    }
}
